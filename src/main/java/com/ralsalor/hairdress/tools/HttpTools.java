/*
 * Blocking HTTP helpers that return the response body as UTF-8 text, or an empty string after any
 * exception. Both public calls go through request, which opens the connection with 15-second
 * timeouts and attaches the saved cookie. It then writes a multipart POST body when there is a
 * file, and reads the headers and body. The cookie lives in one static field shared by every
 * caller in the process; any reply carrying Set-Cookie replaces it, and ClearSession drops it.
 */
package com.ralsalor.hairdress.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTools {

	private static final int TIMEOUT = 15000;
	private static volatile String session = null;

	public static String getResponseContext(String url) {
		return request(url, null);
	}

	public static String uploadFile(String filepath, String url) {
		return request(url, new File(filepath));
	}

	/** GETs the url, or POSTs the file to it as multipart form data; the body, or "" on any failure. */
	private static String request(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			setCookie(conn);
			if (file != null) {
				send(conn, file);
			}
			return readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void send(HttpURLConnection conn, File file) throws Exception {
		String boundary = "----HairDress" + System.currentTimeMillis();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		out.writeBytes("--" + boundary + "\r\n");
		out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
		out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		out.writeBytes("\r\n--" + boundary + "--\r\n");
		out.close();
	}

	public static void ClearSession() {
		session = null;
	}

	private static void setCookie(HttpURLConnection conn) {
		// The field is read once into a local, so a concurrent ClearSession can't null it between
		// the check and the header call. volatile makes a value written by another thread visible
		// here.
		String s = session;
		if (s != null)
			conn.setRequestProperty("Cookie", s);
	}

	private static String readBody(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		StringBuilder sb = new StringBuilder();
		// Index 0 is the status line, whose key is null, so the loop starts at 1 and stops at the
		// first null key. Each cookie keeps only its name=value part, so 'sid=abc; Path=/' plus
		// 'lang=en; HttpOnly' become 'sid=abc; lang=en'.
		for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
			if (conn.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
				if (sb.length() > 0)
					sb.append("; ");
				sb.append(conn.getHeaderField(i).split(";", 2)[0].trim());
			}
		}
		// A reply without Set-Cookie keeps the old session.
		if (sb.length() > 0)
			session = sb.toString();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		in.close();
		return bos.toString("UTF-8");
	}

}
