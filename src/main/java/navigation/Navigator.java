/*
 * Starts BusCardRechargeResultActivity from the given activity, carrying the payId and the slot as
 * intent extras.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

import com.raltarex.mobilebus.activity.BusCard.recharge.BusCardRechargeResultActivity;

/**
 * Opens the screens of the card recharge pages.
 */
public class Navigator {

    /** The recharge result of the paid order payId. */
    public static void openRechargeResult(String payId, int slot, int type, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BusCardRechargeResultActivity.class);
        // The extras are keyed "payId" and "slot"; whatever reads this intent must use the same
        // strings.
        intent.putExtra("payId", payId);
        intent.putExtra("slot", slot);
        activity.startActivity(intent);
    }
}
