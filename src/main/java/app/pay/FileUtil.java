/*
 * Converts between Base64 text and bytes with Apache Commons Codec and writes a byte array to a
 * file path; writeBase64ToFile chains the two by decoding and then writing.
 */
package app.pay;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.codec.binary.Base64;

public class FileUtil {
	public static byte[] decodeBase64(String str) {
		return Base64.decodeBase64(str.getBytes());
	}
	
	public static String encodeBase64(byte[] bytes) {
		return new String(Base64.encodeBase64(bytes));
	}
	
	public static void writeBase64ToFile(String path, String base64) throws Exception {
		byte[] bytes = decodeBase64(base64);
		writeBytesToFile(bytes, path);
	}
	
	public static void writeBytesToFile(byte[] bytes, String path) throws Exception {
		InputStream in = new ByteArrayInputStream(bytes);
		File file = new File(path);
		// Missing parent directories are created first so that the FileOutputStream below can open
		// the file.
		if(!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		file.createNewFile();
		OutputStream out = new FileOutputStream(file);
		byte[] buff = new byte[1024];
		int len;
		while((len=in.read(buff)) != -1){
			out.write(buff, 0, len);
			out.flush();
		}
		out.close();
		in.close();
	}
}
