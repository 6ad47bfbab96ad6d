/*
 * Turns the host's platform choice into a ready ad dialog: onCsj or onGdt records the showing
 * platform, builds that platform's dialog, then shows it when the host wants showing on load,
 * otherwise loads it if the host already requested a load. Failures reach the host's listener as
 * logged errors.
 */
package pro.elrevio.ad

import pro.elrevio.ad.listener.OnAdSdkDialogListener
import pro.elrevio.ad.util.AdSdkDialogUtil
import pro.elrevio.ad.util.AdSdkLogger

internal class AdSdkAutoSizeDialogPlatformListener(
    private val host: AdSdkAutoSizeDialog
) : AdSdkDialogUtil.OnShowWhichPlatformLis {

    override fun onFailed(s: String) {
        host.onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDialog.init:$s"))
    }

    override fun onCsj() {
        host.showPlatform = host.platform_dialog3
        host.dialog3 = AdSdkDI3(host.context, AdSdkDI3Listener(this))
        if (host.isNeedShowWhenLoad) {
            host.dialog3?.let {
                host.dialog3CalledLoaded = true
                it.show()
            }
        }
        // Setting the CalledLoaded flag before show() makes this check skip load(), so one call
        // never both shows and loads the dialog.
        if (host.isThisCalledLoad && !host.dialog3CalledLoaded) {
            host.dialog3?.let {
                host.dialog3CalledLoaded = true
                it.load()
            }
        }
    }

    override fun onGdt() {
        host.showPlatform = host.platform_dialog2
        // Unlike the dialog3 path, this dialog also receives the host's widthDp for sizing.
        host.dialog2 = AdSdkAutoSizeDF2(host.context, host.widthDp, AdSdkAutoSizeDF2Listener(this))
        if (host.isNeedShowWhenLoad) {
            host.dialog2?.let {
                host.dialog2CalledLoaded = true
                it.show()
            }
        }
        if (host.isThisCalledLoad && !host.dialog2CalledLoaded) {
            host.dialog2?.let {
                host.dialog2CalledLoaded = true
                it.load()
            }
        }
    }

    override fun onKs() {}
}
