/*
 * Reply of the supported-banks query: a list of BanksBean entries, each holding a bank, a bank
 * code and a bank name, exposed through getters only.
 */
package com.raltarex.mobilebus.entity.wallet;

import java.util.List;

/**
 * Banks a channel supports.
 */
public class WalletBankSupportResult {
    /**
     * Nothing here assigns this list, so getBanks returns null until it is filled from outside.
     */
    private List<BanksBean> banks;

    public List<BanksBean> getBanks() {
        return banks;
    }

    public static class BanksBean {
        private String bank;
        private String bankCode;
        private String bankName;

        public String getBank() {
            return bank;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
