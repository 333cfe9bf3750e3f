// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine), which is not served on
// Maven Central. Speaks WebDAV over OkHttp: PROPFIND (answer parsed from its multistatus XML), GET, PUT,
// DELETE, MKCOL and HEAD, with basic authentication.
package com.thegrizzlylabs.sardineandroid.impl;

import android.util.Xml;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpSardine implements Sardine {
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<d:propfind xmlns:d=\"DAV:\"><d:allprop/></d:propfind>";
    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    private final OkHttpClient client;
    private String credentials;

    public OkHttpSardine() {
        this(new OkHttpClient());
    }

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setCredentials(String username, String password) {
        // Sends the Basic Authorization header with every request, before any challenge. Sardine's
        // two-argument setCredentials is not preemptive: it installs an OkHttp authenticator that
        // answers a 401 challenge.
        credentials = Credentials.basic(username, password);
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (credentials != null) {
            builder.header("Authorization", credentials);
        }
        return builder;
    }

    private Response execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new SardineException("Error contacting " + request.url(), response.code(), response.message());
        }
        return response;
    }

    @Override
    public List<DavResource> list(String url) throws IOException {
        return list(url, 1);
    }

    @Override
    public List<DavResource> list(String url, int depth) throws IOException {
        Request request = request(url)
                .header("Depth", depth < 0 ? "infinity" : String.valueOf(depth))
                .method("PROPFIND", RequestBody.create(PROPFIND_BODY, XML))
                .build();
        try (Response response = execute(request)) {
            ResponseBody body = response.body();
            return parseMultistatus(body == null ? "" : body.string());
        }
    }

    @Override
    public InputStream get(String url) throws IOException {
        Response response = execute(request(url).get().build());
        return response.body().byteStream();
    }

    @Override
    public void put(String url, byte[] data) throws IOException {
        execute(request(url).put(RequestBody.create(data, null)).build()).close();
    }

    @Override
    public void put(String url, File localFile, String contentType) throws IOException {
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        execute(request(url).put(RequestBody.create(localFile, mediaType)).build()).close();
    }

    @Override
    public void delete(String url) throws IOException {
        execute(request(url).delete().build()).close();
    }

    @Override
    public void createDirectory(String url) throws IOException {
        execute(request(url).method("MKCOL", null).build()).close();
    }

    @Override
    public boolean exists(String url) throws IOException {
        try (Response response = client.newCall(request(url).head().build()).execute()) {
            return response.isSuccessful();
        }
    }

    /** The d:response entries of a PROPFIND answer. */
    static List<DavResource> parseMultistatus(String xml) throws IOException {
        List<DavResource> resources = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            String href = null;
            String displayName = null;
            String contentType = null;
            String etag = null;
            Long contentLength = -1L;
            Date creation = null;
            Date modified = null;
            boolean collection = false;
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text.setLength(0);
                    String name = parser.getName();
                    if ("response".equals(name)) {
                        href = displayName = contentType = etag = null;
                        contentLength = -1L;
                        creation = modified = null;
                        collection = false;
                    } else if ("collection".equals(name)) {
                        collection = true;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String value = text.toString().trim();
                    switch (parser.getName()) {
                        case "href":
                            href = value;
                            break;
                        case "displayname":
                            displayName = value;
                            break;
                        case "getcontenttype":
                            contentType = value;
                            break;
                        case "getetag":
                            etag = value;
                            break;
                        case "getcontentlength":
                            contentLength = value.isEmpty() ? -1L : Long.parseLong(value);
                            break;
                        case "creationdate":
                            creation = parseDate(value);
                            break;
                        case "getlastmodified":
                            modified = parseDate(value);
                            break;
                        case "response":
                            if (href != null) {
                                resources.add(new DavResource(href, creation, modified,
                                        collection ? "httpd/unix-directory" : contentType, contentLength, etag,
                                        displayName));
                            }
                            break;
                        default:
                            break;
                    }
                    text.setLength(0);
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException("Not a WebDAV multistatus answer", e);
        }
        return resources;
    }

    private static Date parseDate(String value) {
        String[] patterns = {"EEE, dd MMM yyyy HH:mm:ss zzz", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ssZ"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
