/*
 * Signs bytes with an RSA private key given as Base64 PKCS#8 text and returns the signature as
 * Base64; any decoding, key or signing error is thrown to the caller.
 */
package app.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	public static String signRsa(byte[] data, String privateKeyText) throws Exception {
		byte[] keyBytes = FileUtil.decodeBase64(privateKeyText);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		
		//获取rsa实例
		KeyFactory keyf = KeyFactory.getInstance("RSA");
		PrivateKey prikey = keyf.generatePrivate(pkcs8KeySpec);
		
		//签名
		Signature rs = Signature.getInstance("");
		rs.initSign(prikey);
		rs.update(data);
		byte[] signBytes = rs.sign();
		
		return FileUtil.encodeBase64(signBytes);//返回签名结果
	}
}
