// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxRequestLoader {

    interface ITanxRequestListener<T> {
        void onError(TanxError error);

        void onSuccess(List<T> ads);

        void onTimeOut();
    }
}
