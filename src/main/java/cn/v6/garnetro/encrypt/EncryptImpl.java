/*
 * Routable provider registered at "/impl/encrypt" that forwards each encryption call to a
 * MyEncrypt instance and returns its result unchanged. The delegate is created only in
 * contructor(), so that method must be called on the instance before any forwarding method, which
 * otherwise dereferences a null field.
 */
package cn.v6.garnetro.encrypt;

import android.content.Context;

import cn.v6.router.facade.annotation.Route;

@Route(path = "/impl/encrypt")
public class EncryptImpl implements EncryptInterface {

    /**
     * Null until contructor() runs, and shared by every forwarding method.
     */
    MyEncrypt encrypt;

    @Override
    public String aesECBdecrypt(byte[] secret, String secretKeyStr, int state) {
        return encrypt.aesECBdecrypt(secret,secretKeyStr,state);
    }

    @Override
    public byte[] aesECBencrypt(String secret, String secretKeyStr, int state) {
        return encrypt.aesECBencrypt(secret,secretKeyStr,state);
    }

    @Override
    public String decrypt(String str, String iv, int state) {
        return encrypt.decrypt(str,iv,state);
    }

    @Override
    public String encrypt(String str, String iv) {
        return encrypt.encrypt(str,iv);
    }

    @Override
    public String getPassword(String str, String iv, String iv1) {
        return encrypt.getPassword(str,iv,iv1);
    }

    @Override
    public String getSecret(String str, String iv, String iv1, String iv2) {
        return encrypt.getSecret(str,iv,iv1,iv2);
    }

    @Override
    public boolean init(String str, String iv, String iv1, String iv2, String iv3) {

        return false;
    }

    @Override
    public EncryptImpl contructor() {

        encrypt = new MyEncrypt();
        // Returns this, so the call can be chained right after the provider is obtained.
        return this;
    }

    @Override
    public String encrypt(String str, String iv, int iv1) {
        return encrypt.encrypt(str,iv,iv1);
    }

    @Override
    public void init(Context context) {

    }
}
