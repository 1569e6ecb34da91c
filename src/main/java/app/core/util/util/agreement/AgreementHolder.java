package app.core.util.util.agreement;

import android.app.Activity;

import app.media.data.model.item.WebPageOpener;
import app.sdk.bridge.GameSdkManager;

/**
 * The game's agreements: the pages of each company's user agreement, privacy policy and children's policy, and
 * the state of the player's agreement (-1 while the config does not give it).
 */
public class AgreementHolder {

    private static final AgreementHolder HOLDER = new AgreementHolder();

    public static AgreementHolder getHolder() {
        return HOLDER;
    }

    public void openAgreement(Activity activity, int companyIndex) {
        open(activity, "agreement_url_" + companyIndex);
    }

    public void openPrivacy(Activity activity, int companyIndex) {
        open(activity, "privacy_url_" + companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        open(activity, "child_policy_url_" + companyIndex);
    }

    public int getAgreementState() {
        try {
            return Integer.parseInt(GameSdkManager.getInstance().getConfigValue("agreement_state"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void open(Activity activity, String key) {
        WebPageOpener.getInstance().open(activity, GameSdkManager.getInstance().getConfigValue(key));
    }
}
