/*
 * Contract for the routed encryption provider: AES/ECB conversions between strings and bytes,
 * string encrypt and decrypt, getPassword, getSecret and a setup step.
 */
package cn.v6.garnetro.encrypt;

import cn.v6.router.facade.template.IProvider;

public interface EncryptInterface extends IProvider {
    String aesECBdecrypt(byte[] str, String iv, int iv1);
    byte[] aesECBencrypt(String str,String iv, int iv1);
    String decrypt(String str, String iv, int iv1);
    String encrypt(String str, String iv);
    String getPassword(String str, String iv, String iv1);
    String getSecret(String str, String iv, String iv1, String iv2);
    boolean init(String str, String iv, String iv1, String iv2, String iv3);
    /**
     * The shown implementation creates its delegate here, so callers invoke this before the other
     * methods.
     */
    EncryptInterface contructor();
    String encrypt(String str, String iv, int iv1);
}
