/*
 * Implements SocketImpl by handing every client operation to an inner Socket. After connect it
 * copies the remote address, port and local port back into the inherited fields so the owning
 * Socket reports them. Each connect also stores its local address in a static field shared by all
 * instances. Datagram, listen and accept requests throw SocketException, and create must run
 * before the other calls, which use the inner socket.
 */
package com.syrerio.xtela.core.endpoint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.nio.channels.SocketChannel;

/**
 * The client socket of the endpoint agent (installed by ServerAccessMgr as the
 * socket factory): a plain TCP socket that remembers the local address of the
 * last connection made, so the agent knows which network interface reaches
 * its management server.
 */
public class XSiteSocketImpl extends SocketImpl
{
	/**
	 * Shared by every instance; each successful connect overwrites it.
	 */
	private static InetAddress fgLocalAddress = null;

	/** the socket the work is handed to (a socket channel's, made without the socket factory) */
	private Socket m_socket;

	/** The local address of the last connection, or null before the first */
	public static InetAddress getLocalAddress()
	{
		return fgLocalAddress;
	}

	protected void create(boolean stream) throws IOException
	{
		if (!stream)
			throw new SocketException("Datagram sockets are not supported");
		// A socket built with new Socket() would go through the installed factory and get another
		// XSiteSocketImpl; a channel's socket does not.
		m_socket = SocketChannel.open().socket();
	}

	protected void connect(String host, int port) throws IOException
	{
		// A timeout of 0 makes connect wait with no limit.
		connect(new InetSocketAddress(host, port), 0);
	}

	protected void connect(InetAddress address, int port) throws IOException
	{
		connect(new InetSocketAddress(address, port), 0);
	}

	protected void connect(SocketAddress address, int timeout) throws IOException
	{
		m_socket.connect(address, timeout);
		// Reached only after connect succeeds; a failed connect throws before any field or the
		// local address is set.
		this.address = m_socket.getInetAddress();
		this.port = m_socket.getPort();
		this.localport = m_socket.getLocalPort();
		fgLocalAddress = m_socket.getLocalAddress();
	}

	protected void bind(InetAddress host, int port) throws IOException
	{
		m_socket.bind(new InetSocketAddress(host, port));
		// Read back so that binding to port 0 reports the port the system picked.
		this.localport = m_socket.getLocalPort();
	}

	protected void listen(int backlog) throws IOException
	{
		throw new SocketException("Server sockets are not supported");
	}

	protected void accept(SocketImpl s) throws IOException
	{
		throw new SocketException("Server sockets are not supported");
	}

	protected InputStream getInputStream() throws IOException
	{
		return m_socket.getInputStream();
	}

	protected OutputStream getOutputStream() throws IOException
	{
		return m_socket.getOutputStream();
	}

	protected int available() throws IOException
	{
		return m_socket.getInputStream().available();
	}

	protected void close() throws IOException
	{
		// m_socket is null when create never ran or threw, so close still succeeds.
		if (m_socket != null)
			m_socket.close();
	}

	protected void shutdownInput() throws IOException
	{
		m_socket.shutdownInput();
	}

	protected void shutdownOutput() throws IOException
	{
		m_socket.shutdownOutput();
	}

	protected void sendUrgentData(int data) throws IOException
	{
		m_socket.sendUrgentData(data);
	}

	public void setOption(int optID, Object value) throws SocketException
	{
		// Options not listed are ignored; a value of the wrong type throws ClassCastException.
		switch (optID)
		{
		case SO_TIMEOUT: m_socket.setSoTimeout(((Integer) value).intValue()); break;
		case TCP_NODELAY: m_socket.setTcpNoDelay(((Boolean) value).booleanValue()); break;
		case SO_KEEPALIVE: m_socket.setKeepAlive(((Boolean) value).booleanValue()); break;
		case SO_RCVBUF: m_socket.setReceiveBufferSize(((Integer) value).intValue()); break;
		case SO_SNDBUF: m_socket.setSendBufferSize(((Integer) value).intValue()); break;
		case SO_REUSEADDR: m_socket.setReuseAddress(((Boolean) value).booleanValue()); break;
		case SO_LINGER:
			// An Integer turns linger on for that many seconds; any other value, such as
			// Boolean.FALSE, turns it off.
			if (value instanceof Integer)
				m_socket.setSoLinger(true, ((Integer) value).intValue());
			else
				m_socket.setSoLinger(false, 0);
			break;
		default: break;
		}
	}

	public Object getOption(int optID) throws SocketException
	{
		switch (optID)
		{
		case SO_TIMEOUT: return Integer.valueOf(m_socket.getSoTimeout());
		case TCP_NODELAY: return Boolean.valueOf(m_socket.getTcpNoDelay());
		case SO_KEEPALIVE: return Boolean.valueOf(m_socket.getKeepAlive());
		case SO_RCVBUF: return Integer.valueOf(m_socket.getReceiveBufferSize());
		case SO_SNDBUF: return Integer.valueOf(m_socket.getSendBufferSize());
		case SO_REUSEADDR: return Boolean.valueOf(m_socket.getReuseAddress());
		case SO_LINGER:
			int linger = m_socket.getSoLinger();
			// getSoLinger returns -1 when linger is off, which is reported as Boolean.FALSE;
			// otherwise the seconds come back as an Integer.
			return linger < 0 ? (Object) Boolean.FALSE : Integer.valueOf(linger);
		case SO_BINDADDR: return m_socket.getLocalAddress();
		// Unknown options give null.
		default: return null;
		}
	}
}
