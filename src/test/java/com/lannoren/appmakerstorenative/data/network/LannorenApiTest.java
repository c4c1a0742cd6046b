/*
 * Checks how LannorenApi calls go over the wire, using a com.sun HttpServer on a free loopback
 * port. For each request, the server records the method, raw path, raw query, Content-Type,
 * session-token header and body into volatile fields, then answers with the JSON held in reply.
 * setUp points the server-URL property at this server before building the service, then creates
 * the API from the service's own RestAdapter builder. A test sets reply first, makes a call, and
 * then compares the recorded parts and the parsed result.
 */
package com.lannoren.appmakerstorenative.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;

/** Calls go through the RestAdapter that the app's RoboSpice service builds. */
@RunWith(RobolectricTestRunner.class)
public class LannorenApiTest {
    /**
     * Every endpoint the tests expect sits under this path prefix.
     */
    private static final String APP = "/native/api/v17/apps/YOUR_APP_UID";

    private HttpServer server;
    private LannorenApi api;
    /**
     * These fields are volatile because the server writes them on its own thread and the test
     * reads them on the test thread. The default "{}" lets calls that never set reply still parse
     * an object.
     */
    private volatile String reply = "{}";
    private volatile String method;
    private volatile String rawPath;
    private volatile String query;
    private volatile String contentType;
    private volatile String token;
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" catches every path, so a wrong path is still recorded rather
        // than refused.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            rawPath = exchange.getRequestURI().getRawPath();
            query = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            token = exchange.getRequestHeaders().getFirst(LannorenSpiceService.SESSION_TOKEN_HEADER);
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The request body is read in full before the response is sent. This keeps the
                // recorded body complete by the time the call returns.
                in.transferTo(received);
            }
            body = received.toString(StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The reply length is known here, so it is sent as a fixed Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The property is set before the service is created and asked for its builder, so the
        // adapter targets this server's port.
        System.setProperty(LannorenSpiceService.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        LannorenSpiceService service = Robolectric.buildService(LannorenSpiceService.class).create().get();
        api = service.createRestAdapterBuilder().build().create(LannorenApi.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aGetDropsNullQueryValuesAndParsesTheAppContent() {
        reply = "{\"id\":1,\"light\":true,\"background_color\":\"#FFFFFF\",\"gadgets\":[{\"id\":10,\"name\":\"links\"}]}";
        // Both arguments are null, so no query string is sent at all and query stays null.
        RealmAppContent content = api.getAppContent(null, null);
        assertEquals("GET " + APP + ".json", method + " " + rawPath);
        assertNull(query);
        // No UserToken is stored yet, so no session header is sent.
        assertNull(token);
        assertEquals("links", content.getGadgets().get(0).getName());
        assertEquals("#FFFFFF", content.getBackgroundColor());

        reply = "[]";
        api.getSearchItems("fish & chips");
        // A worked example: "fish & chips" arrives as "fish+%26+chips". Spaces become "+" and the
        // "&" becomes %26, so the text cannot split into a second parameter. The key's brackets
        // stay raw.
        assertEquals("q[text]=fish+%26+chips", query);
    }

    @Test
    public void aFormPostSendsItsFields() {
        // The null third argument is left out of the form, so only stripe_token appears in the
        // body.
        api.takeAwayStripePurchase(7, "tok_visa", null);
        assertEquals("POST " + APP + "/gadgets/7/take_away/cart/purchase/stripe.json", method + " " + rawPath);
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", contentType);
        assertEquals("stripe_token=tok_visa", body);
    }

    @Test
    public void aSignedInJsonPutAndDeleteCarryTheTokenAndParseTheLocation() {
        // Storing a UserToken in the default Realm makes later calls carry "token-ann" in the
        // session header.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(new UserToken("token-ann")));
        reply = "{\"id\":3,\"title\":\"Depot\",\"company_number\":\"C-42\",\"custom_fields\":[{\"title\":\"Floor\",\"value\":\"2\"}]}";
        JsonObject update = new JsonObject();
        update.addProperty("title", "Depot");
        DeliveryLocation updated = api.updateDeliveryLocation(3, update);
        assertEquals("PUT " + APP + "/end_users/locations/3.json", method + " " + rawPath);
        // The JsonObject argument is sent as JSON text in the body, not as form fields.
        assertEquals("{\"title\":\"Depot\"}", body);
        assertEquals("token-ann", token);
        assertEquals("C-42", updated.getCompanyNumber());
        // Nested custom_fields are parsed into a list of objects with title and value.
        assertEquals("2", updated.getCustomFields().get(0).getValue());

        api.removeDeliveryLocation(3);
        assertEquals("DELETE " + APP + "/end_users/locations/3.json", method + " " + rawPath);
    }

    @Test
    public void aPathValueIsEncodedIntoOneSegment() {
        api.getTakeAwayNextItem(4, 5, "next/prev");
        // The "/" in the value is escaped as %2F, so "next/prev" stays one path segment.
        assertEquals(APP + "/gadgets/4/take_away/datas/5/next%2Fprev.json", rawPath);
    }
}
