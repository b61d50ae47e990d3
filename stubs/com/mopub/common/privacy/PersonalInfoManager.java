// Stand-in for MoPub's consent manager (an ad service, not rebuilt): no consent dialog is due.
package com.mopub.common.privacy;

public class PersonalInfoManager {

    public boolean shouldShowConsentDialog() {
        return false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
    }

    public void showConsentDialog() {
    }
}
