/*
 * Holds one boolean, offlineLogin, fixed by the constructor; with no setter it cannot change
 * afterwards.
 */
package com.torteren.nightchat.bean.EvenBus;

public class EvenKickedOfflineLogin {
    private boolean offlineLogin;

    public EvenKickedOfflineLogin(boolean offlineLogin) {
        this.offlineLogin = offlineLogin;
    }

    public boolean isOfflineLogin() {
        return offlineLogin;
    }
}
