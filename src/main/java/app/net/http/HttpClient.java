/*
 * Sends HTTP requests through HttpURLConnection and wraps the reply in an HttpResponse. A static
 * block runs once when the class loads and replaces the process-wide default SSLSocketFactory with
 * one that delegates to an SSLContext and sets the enabled protocols on each SSL socket it
 * creates. execute builds the URL from the request and opens a configured connection through
 * openConnection, which calls writeBody for POST. It follows at most one 301/302 redirect, logs
 * the status, and returns a body stream only for 200. Any exception is logged and turns into a
 * null return.
 */
package app.net.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.support.core.AdLogger;
import app.support.core.TimeConstants;
import app.util.stream.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient implements HttpExecutor {
    /**
     * Used as both the connect timeout and the read timeout by the single-argument execute; its
     * value is three times TimeConstants.secondMillis.
     */
    public static final int timeout = TimeConstants.secondMillis * 3; // 超时

    static {
        // If getInstance or init throws inside the anonymous class's initializer, the factory is
        // never constructed. setDefaultSSLSocketFactory is then not reached, so the platform
        // default factory stays in place and the error is only printed.
        try {
            // 替换默认的 SSLSocketFactory，为每个新建的 SSL socket 设置启用的协议
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                // Does all real socket creation; the overrides below only post-process what it
                // returns.
                public SSLSocketFactory delegate;

                {
                    SSLContext sslContext = SSLContext.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 231));
                    // Null key managers, trust managers and random source make SSLContext fall
                    // back to the platform defaults.
                    sslContext.init(null, null, null);
                    delegate = sslContext.getSocketFactory();
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    Socket socket = delegate.createSocket(host, port);
                    enableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    Socket socket = delegate.createSocket(host, port, localHost, localPort);
                    enableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    Socket socket = delegate.createSocket(host, port);
                    enableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    Socket socket = delegate.createSocket(address, port, localAddress, localPort);
                    enableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
                    // Layers SSL over an already connected socket; autoClose decides whether
                    // closing the returned socket also closes the underlying one.
                    Socket layered = delegate.createSocket(socket, host, port, autoClose);
                    enableProtocols(layered);
                    return layered;
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                // Called by all five createSocket overloads; null and non-SSL sockets pass through
                // unchanged, so only SSLSocket instances get their protocols set.
                public final Socket enableProtocols(Socket socket) {
                    if (null != socket && (socket instanceof SSLSocket)) {
                        ((SSLSocket) socket).setEnabledProtocols(new String[]{});
                    }
                    return socket;
                }
            });
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    /**
     * The order matters: headers, method and timeouts must be set before the connection is
     * established, because HttpURLConnection rejects changes after connecting. For POST, writeBody
     * calls getOutputStream, which connects implicitly, so connect() afterwards has no further
     * effect.
     */
    public final HttpURLConnection openConnection(String urlLocation, HttpRequest request, int timeout) throws Exception {
        URL url = new URL(urlLocation);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        List<HttpHeader> headers = request.getHeaders();

        // A null header list is skipped. setRequestProperty replaces earlier values, so for a
        // duplicated header name the last entry wins.
        if (null != headers) {
            for (HttpHeader header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        // GET gets one method string and every other method gets the second.
        connection.setRequestMethod(request.getMethod() == HttpRequest.Method.GET ? HexDecryptUtils.decrypt(new byte[]{}, 151) : Base64DecryptUtils.decrypt(new byte[]{}, 95));
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);

        // Only POST writes a body; any other non-GET method is sent with the second method string
        // but no body.
        if (request.getMethod() == HttpRequest.Method.POST) {
            writeBody(connection, request);
        }
        connection.connect();
        return connection;
    }

    /**
     * post方法  设置请求参数
     *
     * @param connection 当前链接
     * @param request    请求
     */
    public final void writeBody(HttpURLConnection connection, HttpRequest request) {
        // Builds a form body of URL-encoded name, separator, value and delimiter for each entry.
        // Null entries and entries with an empty name or value are skipped, so params
        // (a,"1"),(b,"") contribute only a. Exceptions are swallowed, so a failed write is noticed
        // only later through the response.
        OutputStreamWriter out = null;
        try {
            // 设置输出可用
            connection.setDoOutput(true);
            List<HttpHeader> params = request.getParams();
            // An empty or null list writes nothing, although doOutput has already been set.
            if (null != params && params.size() > 0) {
                StringBuilder paramsStr = new StringBuilder();
                for (int i = 0; i < params.size(); i++) {
                    HttpHeader param = params.get(i);
                    if (null != param && !TextUtils.isEmpty(param.getName()) && !TextUtils.isEmpty(param.getValue())) {
                        paramsStr.append(URLEncoder.encode(param.getName(), HexDecryptUtils.decrypt(new byte[]{}, 26))).append(HexDecryptUtils.decrypt(new byte[]{}, 164));
                        paramsStr.append(URLEncoder.encode(param.getValue(), HexDecryptUtils.decrypt(new byte[]{}, 172)));
                        paramsStr.append(HexDecryptUtils.decrypt(new byte[]{}, 121));
                    }
                }
                // 去掉末尾多余的分隔符
                if (paramsStr.length() > 0) {
                    // Drops the single delimiter character appended after the last kept pair.
                    paramsStr = paramsStr.deleteCharAt(paramsStr.length() - 1);
                }
                // URLEncoder output is plain ASCII, so the writer's default charset does not
                // change the bytes.
                out = new OutputStreamWriter(connection.getOutputStream());
                out.write(paramsStr.toString());
                out.flush();
            }
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    public HttpResponse execute(HttpRequest request, int timeout) {
        try {
            // A malformed URL, connect failure or timeout raised anywhere below ends in the catch
            // and a null result, not an HttpResponse.
            String urlLocation = request.buildUrl();
            HttpURLConnection connection = openConnection(urlLocation, request, timeout);
            int statusCode = connection.getResponseCode();
            String statusMessage = connection.getResponseMessage();

            // 处理 301/302 重定向，只跟随一次
            if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // The header is read before disconnecting, because it is gone afterwards. A null
                // or relative location makes new URL throw, which yields null from execute.
                String location = connection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 196));
                connection.disconnect();

                AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 228) + statusCode + Base64DecryptUtils.decrypt(new byte[]{}, 242) + statusMessage + Base64DecryptUtils.decrypt(new byte[]{}, 64) + location + Base64DecryptUtils.decrypt(new byte[]{}, 11));


                // The same request is resent, including headers, method and POST body. If this
                // second reply is also a redirect, it is returned as a non-200 response instead of
                // being followed.
                connection = openConnection(location, request, timeout);
                statusCode = connection.getResponseCode();
                statusMessage = connection.getResponseMessage();
            }

            if (TextUtils.isEmpty(statusMessage)) {
                AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 151) + statusCode);
            } else {
                AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 179) + statusCode + Base64DecryptUtils.decrypt(new byte[]{}, 16) + statusMessage);
            }

            // Any status other than exactly 200 (204 and 206 included) comes back without a body
            // stream.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return new HttpResponse(statusCode, statusMessage, 0L, null);
            } else {
                // The connection is not disconnected here so that the stream stays readable;
                // closing it is left to the caller.
                InputStream body = connection.getInputStream();
                // 响应为 gzip 编码时解压
                if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                    String encoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                    if (!TextUtils.isEmpty(encoding)) {
                        if (encoding.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 23)) >= 0) {
                            // Wraps the stream in GZIPInputStream only when the lowercased
                            // Content-Encoding contains the marker string; otherwise the raw
                            // stream is returned.
                            body = new GZIPInputStream(connection.getInputStream());
                        }
                    }
                }
                // getContentLength gives -1 when the length is unknown; HttpResponse does not keep
                // this value either way.
                return new HttpResponse(statusCode, statusMessage, connection.getContentLength(), body);
            }
        } catch (Exception e) {
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 29), e);
            return null;
        }
    }

    @Override
    public HttpResponse execute(HttpRequest httpRequest) {
        return execute(httpRequest, timeout);
    }
}
