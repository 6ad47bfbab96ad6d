/*
 * Receives the success or failure of a TaskRunner task for one WrapADBase. It keeps the placement
 * id, integration handler and load parameters that were given at construction. Each of its three
 * methods passes this object to JniLib1741142431.cV under its own index, and onFailure also passes
 * the failure code.
 */
package com.zalnorex.sdk.ad.base;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.core.utils.TaskRunner;
import com.fort.andJni.JniLib1741142431;

final class TaskCallbackImpl implements TaskRunner.TaskCallback {
    public String placementId;
    public APADIntegrationHandler integrationHandler;
    public AdLoadParams loadParams;
    public WrapADBase base;

    /**
     * All four arguments go to JniLib1741142431.cV in the same order as the parameters; the Java
     * body assigns none of the public fields.
     */
    public TaskCallbackImpl(WrapADBase base, String placementId, APADIntegrationHandler integrationHandler, AdLoadParams loadParams) {
        JniLib1741142431.cV(this, base, placementId, integrationHandler, loadParams, 490);
    }

    @Override
    public final void onSuccess() {
        JniLib1741142431.cV(this, 488);
    }

    @Override
    public final void onFailure(String fcErrorCode) {
        JniLib1741142431.cV(this, fcErrorCode, 489);
    }
}
