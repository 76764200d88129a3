/*
 * Stand-ins' TLS key: a self-signed certificate for 127.0.0.1 that the HTTPS stand-ins (the back office's
 * HTTPS listener, the TellaLix gateway peer) serve, made once per process with the JDK's keytool.
 */
package backoffice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

public final class LoopbackCertificate {

	public static final char[] PASSWORD = "loopback-stand-in".toCharArray();
	public static final String ALIAS = "loopback";
	private static KeyStore keyStore;

	private LoopbackCertificate() {
	}

	/** The certificate and key, made on first use. */
	public static synchronized KeyStore keyStore() throws Exception {
		if (keyStore == null) {
			File file = File.createTempFile("loopback-stand-in", ".p12");
			file.delete();
			file.deleteOnExit();
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "EC",
					"-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
					"-validity", "2", "-storetype", "PKCS12", "-keystore", file.getPath(),
					"-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
					.redirectErrorStream(true).start();
			process.getInputStream().readAllBytes();
			if (process.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) {
				store.load(in, PASSWORD);
			}
			keyStore = store;
		}
		return keyStore;
	}
}
