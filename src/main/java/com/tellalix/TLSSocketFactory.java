/*
 * Wraps the platform's default SSL socket factory. Every socket it hands out passes through
 * enableTls, which narrows the enabled protocols to those in PROTOCOLS that the socket also
 * supports. The delegate is fetched again for each call rather than stored.
 */
package com.tellalix;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory for the gateway connections: the platform's default TLS sockets, with only the
 * TLS 1.2 and 1.3 protocols switched on (older platforms leave 1.0/1.1 enabled by default). The
 * platform default is looked up per socket, so trust set up by the platform applies at once.
 */
class TLSSocketFactory extends SSLSocketFactory {

	/**
	 * Compared against each socket's supported list. The order enabled follows the socket's list,
	 * not this one.
	 */
	private static final String[] PROTOCOLS = {"TLSv1.3", "TLSv1.2"};

	/**
	 * The result is discarded; the call is made only so that a missing TLS context throws here
	 * rather than on the first socket.
	 */
	public TLSSocketFactory() throws NoSuchAlgorithmException {
		// Fails early when the platform has no TLS at all.
		SSLContext.getDefault();
	}

	/**
	 * Turns the checked NoSuchAlgorithmException into the IOException the socket methods are
	 * allowed to throw.
	 */
	private SSLSocketFactory delegate() throws IOException {
		try {
			return SSLContext.getDefault().getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException("No TLS", e);
		}
	}

	/**
	 * A socket that is not an SSLSocket is returned untouched.
	 */
	private Socket enableTls(Socket socket) {
		if (socket instanceof SSLSocket) {
			SSLSocket ssl = (SSLSocket) socket;
			java.util.List<String> enabled = new java.util.ArrayList<>();
			for (String supported : ssl.getSupportedProtocols()) {
				for (String wanted : PROTOCOLS) {
					if (wanted.equals(supported)) {
						enabled.add(supported);
					}
				}
			}
			// If the socket supports neither TLS 1.2 nor 1.3, its enabled protocols are left at
			// the platform defaults rather than set to an empty list.
			if (!enabled.isEmpty()) {
				ssl.setEnabledProtocols(enabled.toArray(new String[0]));
			}
		}
		return socket;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		// The cipher-suite queries cannot throw IOException, so a missing TLS context yields an
		// empty list here.
		try {
			return delegate().getDefaultCipherSuites();
		} catch (IOException e) {
			return new String[0];
		}
	}

	@Override
	public String[] getSupportedCipherSuites() {
		try {
			return delegate().getSupportedCipherSuites();
		} catch (IOException e) {
			return new String[0];
		}
	}

	/**
	 * The unconnected socket still has its protocols set now, before the caller connects it.
	 */
	@Override
	public Socket createSocket() throws IOException {
		return enableTls(delegate().createSocket());
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableTls(delegate().createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableTls(delegate().createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTls(delegate().createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTls(delegate().createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTls(delegate().createSocket(address, port, localAddress, localPort));
	}
}
