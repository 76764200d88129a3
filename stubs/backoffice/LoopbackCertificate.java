/*
 * Stand-ins' TLS key: a self-signed certificate for 127.0.0.1 and api.backend.example (the production login's
 * server) that the HTTPS stand-ins (the back office's HTTPS listener, the TellaLix gateway peer) serve, made with
 * the JDK's keytool: once per process, or kept in the PKCS12 file the "loopback.keystore" property names (made
 * there when missing, by main too) so that another process can take it as its trust store.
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

	/** Makes the file the "loopback.keystore" property names, when missing (the build does, before the tests). */
	public static void main(final String[] args) throws Exception {
		keyStore();
	}

	/** The certificate and key, made on first use (or read from the "loopback.keystore" file). */
	public static synchronized KeyStore keyStore() throws Exception {
		if (keyStore == null) {
			String path = System.getProperty("loopback.keystore");
			File file = path != null ? new File(path) : File.createTempFile("loopback-stand-in", ".p12");
			if (path == null) {
				file.delete();
				file.deleteOnExit();
			}
			if (!file.isFile()) {
				String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
				Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "EC",
						"-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:api.backend.example",
						"-validity", "365", "-storetype", "PKCS12", "-keystore", file.getPath(),
						"-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
						.redirectErrorStream(true).start();
				process.getInputStream().readAllBytes();
				if (process.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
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
