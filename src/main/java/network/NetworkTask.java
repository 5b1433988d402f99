/*
 * Builds a SOAP 1.1 envelope from a map of arguments, posts it to the service_url resource and
 * returns the text of the method's Result element. The static call blocks, so callers may run it
 * on any background thread themselves; the constructor instead shows an optional dialog and starts
 * the task at once, and onPostExecute dismisses the dialog and hands requestCode and the reply to
 * the listener.
 */
package network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixdatix.APMC_GONDAL.R;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Calls one method of the committee's SOAP web service. The map holds the namespace
 * (NAMESPACEKEY), the method (FUNCTIONSKEY) and its arguments; the call starts at once, and the
 * method's result (JSON text), or null on any failure, reaches the listener on the main thread.
 */
public class NetworkTask extends AsyncTask<Void, Void, String> {
    public final Context context;
    public final HashMap<String, String> params;
    /**
     * Handed back unchanged, so one listener can tell apart several calls.
     */
    public final int requestCode;
    public final NetworkTaskListener listener;
    /**
     * Stays null when showProgress is false, which onPostExecute checks.
     */
    public ProgressDialog progressDialog;

    public NetworkTask(Context context, HashMap<String, String> params, int requestCode, boolean showProgress, NetworkTaskListener listener) {
        this.context = context;
        this.params = params;
        this.requestCode = requestCode;
        this.listener = listener;
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // Each instance runs once; AsyncTask throws if execute is called a second time.
        execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        return call(context, params);
    }

    @Override
    protected void onPostExecute(String response) {
        // An exception from dismissing is dropped, so the listener is still called.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // The listener also gets null replies and must handle them.
        listener.onNetworkTaskCompleted(requestCode, response);
    }

    /**
     * Posts the SOAP 1.1 request to the service_url and returns the text of the method's Result
     * element, or null when the call or the reply fails.
     */
    public static String call(Context context, HashMap<String, String> params) {
        String namespace = params.get("NAMESPACEKEY");
        String function = params.get("FUNCTIONSKEY");
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
        // The method element declares the namespace as default xmlns, so the argument elements
        // below inherit it.
        body.append('<').append(function).append(" xmlns=\"").append(escape(namespace)).append("\">");
        // Arguments follow HashMap iteration order, not the order they were put in.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().equals("NAMESPACEKEY") || entry.getKey().equals("FUNCTIONSKEY")) {
                continue;
            }
            // Values are escaped and a null value becomes an empty element.
            body.append('<').append(entry.getKey()).append('>')
                    .append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        body.append("</").append(function).append("></soap:Body></soap:Envelope>");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.service_url)).openConnection();
            // 15 s to connect and 60 s to read the reply.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + namespace + function + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // A SOAP fault comes back with status 500, so it gives null here without being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, count);
            }
            in.close();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Needed so getElementsByTagNameNS below matches by namespace and local name, e.g.
            // insert_reviewResult in the request's namespace.
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply.toByteArray()));
            NodeList results = document.getElementsByTagNameNS(namespace, function + "Result");
            // Only the first match counts; getTextContent joins all text under it, giving the JSON
            // string.
            return results.getLength() == 0 ? null : results.item(0).getTextContent();
        } catch (Exception e) {
            Log.e("NetworkTask", function + " failed", e);
            return null;
        }
    }

    /**
     * "&" is replaced first so the entities added by the later replacements are not escaped again;
     * "a<b & c" becomes "a&lt;b &amp; c".
     */
    public static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
