package com.lannoren.appmakerstorenative.data.user_realm;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user's session token. The sign-in that stores it lies outside this app's part.
 */
public class UserToken extends RealmObject {
    @PrimaryKey
    private long id;
    private String token;

    public UserToken(String token) {
        this.token = token;
    }

    /** The stored session token, or null for a guest. */
    public static String getToken() {
        try (Realm realm = Realm.getDefaultInstance()) {
            UserToken userToken = realm.where(UserToken.class).findFirst();
            return userToken == null ? null : userToken.token;
        }
    }

    public static boolean isAuthorized() {
        return !TextUtils.isEmpty(getToken());
    }
}
