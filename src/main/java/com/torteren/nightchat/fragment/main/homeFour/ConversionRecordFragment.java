/*
 * Reuses the parent's record list and paging, changing only the type code it requests.
 */
package com.torteren.nightchat.fragment.main.homeFour;

//兑换记录: the same list as WithdrawRecordFragment, chongzhi_caifulist with leixing 3
public class ConversionRecordFragment extends WithdrawRecordFragment {
    @Override
    protected String leixing() {
        return "3";
    }
}
