// Stand-in for the portal's login service and the SAP tenant's SOAP services, written for this app's
// tests (not part of the app). JDK only: it answers from the XML records in portal-data.xml beside it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Login: GET /Portal/RestServiceImpl.svc/username/NAME answers the portal's JSON for a user of the
 * data. SOAP: POST /sap/bc/srt/scs/sap/PATH with the Basic credentials of a user; the Body's first
 * element names the operation, looked up in OPS.
 */
public class PortalStandIn {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String GLOBAL = "http://sap.com/xi/SAPGlobal20/Global";
    /** Stand-in attributes of a record, never written out. */
    private static final Set<String> META = Set.of("kind", "party", "typeCode", "price", "currency");
    /** Leaves a read selects by, with the record child each one is compared to. */
    private static final String[][] READ_KEYS = {{"ID", "ID"}, {"UUID", "UUID"}, {"InternalID", "InternalID"},
            {"LowerBoundaryID", "ID"}, {"LowerBoundaryIdentifier", "ID"}};

    /**
     * METHOD -> {kind, mode, T}. Modes: L list (records, then T trailing elements), R read (the record,
     * then a Log), Q list when the request selects by a party (a SelectionBy...PartyID element), else
     * read; C create a sales order.
     */
    private static final Map<String, String[]> OPS = new HashMap<>();

    private static void op(String method, String kind, String mode, int t) {
        OPS.put(method, new String[] {kind, mode, String.valueOf(t)});
    }

    static {
        op("SalesOrderByElementsQuery_sync", "salesorder", "Q", 1);
        op("SalesOrderBundleMaintainRequest_sync", "salesorder", "C", 1);
        op("CustomerInvoiceByElementsQuery_sync", "customerinvoice", "Q", 1);
        op("MaterialByElementsQuery_sync", "material", "L", 2);
        op("OutboundDeliveryCustomerDeliveryQueryByElementsSimpleByRequest_sync", "outbounddelivery", "L", 2);
        op("OutboundDeliveryCustomerDeliveryReadByIDQuery_sync", "outbounddelivery", "R", 1);
        op("ServiceOrderServiceOrderQueryByElementsSimpleByRequest_sync", "serviceorder", "L", 2);
        op("ServiceOrderServiceOrderReadByIDQuery_sync", "serviceorder", "R", 1);
        op("ServiceRequestServiceRequestQueryByElementsSimpleByRequest_sync", "servicerequest", "L", 2);
        op("ServiceRequestServiceRequestReadByIDQuery_sync", "servicerequest", "R", 1);
        op("CustomerReturnCustomerReturnQueryByElementsSimpleByRequest_sync", "customerreturn", "L", 2);
        op("CustomerReturnCustomerReturnReadByIDQuery_sync", "customerreturn", "R", 1);
        op("CustomerBusinessPartnerCustReadByIDQuery_sync", "customer", "R", 1);
        op("BusinessPartnerBPReadByIDQuery_sync", "businesspartner", "R", 1);
        op("PurchaseOrderPurchaseOrderQueryByElementsSimpleByRequest_sync", "purchaseorder", "L", 2);
        op("PurchaseOrderPurchaseOrderReadByIDQuery_sync", "purchaseorder", "R", 1);
        op("SupplierInvoiceSupplierInvoiceQueryByElementsSimpleByRequest_sync", "supplierinvoice", "L", 2);
        op("SupplierInvoiceSupplierInvoiceReadByIDQuery_sync", "supplierinvoice", "R", 1);
        op("PartyPartyReadByIDQuery_sync", "party", "R", 1);
        op("PartyPartyQueryByIdentificationAndAddressSimpleByRequest_sync", "party", "R", 1);
        op("GoodsAndServiceAcknowledgementSupplierServicesQueryByElementsSimpleByRequest_sync", "goodsack", "L", 2);
        op("GoodsAndServiceAcknowledgementSupplierServicesReadByIDQuery_sync", "goodsack", "R", 1);
        op("PurchasingContractSupplierContractQueryByElementsSimpleByRequest_sync", "contract", "L", 2);
        op("PurchasingContractSupplierContractReadByIDQuery_sync", "contract", "R", 1);
        op("SupplierBusinessPartnerSuppReadByIDQuery_sync", "supplier", "R", 1);
    }

    private final String base;
    private final List<Element> users = new ArrayList<>();
    private final List<Element> records = new ArrayList<>();
    /** The portal-data document, which owns the records created at run time. */
    private Document doc;

    private PortalStandIn(String base) throws Exception {
        this.base = base;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        doc = factory.newDocumentBuilder().parse(new File("stubs/server/standin/portal-data.xml"));
        for (Element e : children(doc.getDocumentElement())) {
            (e.getTagName().equals("user") ? users : records).add(e);
        }
    }

    /** Starts the stand-in on 127.0.0.1:port and returns its base URL. */
    public static String start(int port) {
        try {
            String base = "http://127.0.0.1:" + port;
            PortalStandIn standIn = new PortalStandIn(base);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/Portal/RestServiceImpl.svc/username/", standIn::login);
            server.createContext("/sap/bc/srt/scs/sap/", standIn::soap);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-" + port);
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return base;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in did not start on port " + port, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 18089));
        Thread.currentThread().join();
    }

    private void login(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        send(ex, 200, "application/json; charset=utf-8", loginAnswer(name));
    }

    /** The DOM is not safe for concurrent readers, so every use of the data holds the lock. */
    private synchronized String loginAnswer(String name) {
        Element user = null;
        for (Element u : users) {
            if (u.getAttribute("name").equals(name)) {
                user = u;
            }
        }
        StringBuilder json = new StringBuilder("{\"loginResult\": {\"LoginStatus\": ");
        if (user == null) {
            json.append("\"false\"");
        } else {
            json.append("\"true\"");
            String[][] fields = {{"Type", "type"}, {"SAP_ID", "sapId"}, {"WsdlID", "wsdlId"},
                    {"ServerUsername", "serverUsername"}, {"ServerPassword", "serverPassword"}};
            for (String[] f : fields) {
                json.append(", ").append(quote(f[0])).append(": ").append(quote(user.getAttribute(f[1])));
                if (f[0].equals("SAP_ID")) {
                    json.append(", \"TenantUrl\": ").append(quote(base));
                }
            }
            json.append(", \"MenuNames\": [{");
            String sep = "";
            for (Element m : children(user)) {
                json.append(sep).append(quote(m.getAttribute("name"))).append(": ").append(quote(m.getAttribute("value")));
                sep = ", ";
            }
            json.append("}]");
        }
        return json.append("}}").toString();
    }

    private void soap(HttpExchange ex) throws IOException {
        Element user = credentials(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"SAP\"");
            ex.sendResponseHeaders(401, -1);
            ex.close();
            return;
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap-env:Envelope xmlns:soap-env=\"")
                .append(ENV).append("\"><soap-env:Header/><soap-env:Body>");
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
            Element body = null;
            for (Element e : children(envelope)) {
                if (e.getLocalName().equals("Body")) {
                    body = e;
                }
            }
            Element request = children(body).get(0);
            String method = request.getLocalName();
            String answer = method.replace("Query_sync", "Response_sync").replace("Request_sync", "Confirmation_sync");
            StringBuilder inner = new StringBuilder();
            synchronized (this) {
                answer(request, user.getAttribute("sapId"), inner);
            }
            out.append("<n0:").append(answer).append(" xmlns:n0=\"").append(GLOBAL).append("\">")
                    .append(inner).append("</n0:").append(answer).append('>');
        } catch (Exception e) {
            status = 500;
            out.append("<soap-env:Fault><faultcode>soap-env:Client</faultcode><faultstring xml:lang=\"en\">")
                    .append(escape(String.valueOf(e.getMessage()))).append("</faultstring></soap-env:Fault>");
        }
        send(ex, status, "text/xml; charset=utf-8", out.append("</soap-env:Body></soap-env:Envelope>").toString());
    }

    /** Writes the children of the response wrapper for the operation of the request. */
    private void answer(Element request, String sapId, StringBuilder out) throws Exception {
        String[] op = OPS.get(request.getLocalName());
        if (op == null) {
            throw new Exception("Operation " + request.getLocalName() + " is not supported");
        }
        List<Element> found = new ArrayList<>();
        int trailing = 1;
        if (op[1].equals("C")) {
            found.add(createSalesOrder(request, sapId));
        } else if (op[1].equals("L") || op[1].equals("Q") && selectsByParty(request)) {
            String party = leaf(request, "LowerBoundaryPartyID");
            party = party != null ? party : leaf(request, "LowerBoundaryIdentifier");
            String internalId = leaf(request, "LowerBoundaryInternalID");
            String typeCode = leaf(request, "LowerBoundaryTypeCode");
            for (Element r : records) {
                if (visible(r, op[0], sapId) && (party == null || party.equals(r.getAttribute("party")))
                        && (internalId == null || internalId.equals("*") || internalId.equals(text(r, "InternalID")))
                        && (typeCode == null || typeCode.equals(r.getAttribute("typeCode")))) {
                    found.add(r);
                }
            }
            trailing = Integer.parseInt(op[2]);
        } else {
            for (String[] key : READ_KEYS) {
                String value = leaf(request, key[0]);
                if (value == null) {
                    continue;
                }
                for (Element r : records) {
                    if (found.isEmpty() && visible(r, op[0], sapId) && value.equals(text(r, key[1]))) {
                        found.add(r);
                    }
                }
                break;
            }
        }
        for (Element r : found) {
            write(r, true, out);
        }
        if (trailing == 2) {
            // MoreHitsAvailableIndicator is always false and every matching record is returned, so
            // no caller meets a truncated result. An SAP query response sets it to true when hits
            // exceed the requested maximum.
            out.append("<ProcessingConditions><ReturnedQueryHitsNumberValue>").append(found.size())
                    .append("</ReturnedQueryHitsNumberValue><MoreHitsAvailableIndicator>false</MoreHitsAvailableIndicator></ProcessingConditions>");
        }
        // The log always reports severity 1 with no items, even for empty results. An SAP response
        // raises MaximumLogItemSeverityCode to the worst severity among its log items.
        out.append("<Log><MaximumLogItemSeverityCode>1</MaximumLogItemSeverityCode></Log>");
    }

    /** Creates the SalesOrder record the request describes and returns the answer's SalesOrder/ID. */
    private Element createSalesOrder(Element request, String sapId) throws Exception {
        Element in = child(request, "SalesOrder");
        String buyer = text(in, "BuyerID");
        if (!sapId.equals(buyer)) {
            throw new Exception("Buyer " + buyer + " may not order for the requesting party");
        }
        int id = 0;
        for (Element r : records) {
            if (r.getAttribute("kind").equals("salesorder")) {
                id = Math.max(id, Integer.parseInt(text(r, "ID")));
            }
        }
        id++;
        SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        now.setTimeZone(TimeZone.getTimeZone("UTC"));
        Element so = doc.createElement("SalesOrder");
        so.setAttribute("kind", "salesorder");
        so.setAttribute("party", sapId);
        add(so, "ID", String.valueOf(id));
        add(so, "BuyerID", buyer);
        add(so, "Name", text(in, "Name")).setAttribute("languageCode", "EN");
        add(so, "PostingDate", now.format(new Date()));
        Element status = add(so, "Status", null);
        add(status, "ReleaseStatusName", "Not Released");
        add(status, "ItemListCustomerOrderLifeCycleStatusName", "In Preparation");
        add(status, "ItemListInvoiceProcessingStatusName", "Not Started");
        add(add(so, "CashDiscountTerms", null), "Code", "NT30");
        add(add(so, "DeliveryTerms", null), "DeliveryPriorityCode", "3");
        Element total = add(add(add(so, "PriceAndTaxCalculation", null), "MainTotal", null), "CalculatedAmount", null);
        BigDecimal sum = BigDecimal.ZERO;
        String currency = text(child(in, "PricingTerms"), "CurrencyCode");
        for (Element item : children(in)) {
            if (!item.getLocalName().equals("Item")) {
                continue;
            }
            String product = text(child(item, "ItemProduct"), "ProductInternalID");
            String quantity = text(child(item, "ItemScheduleLine"), "Quantity");
            Element material = null;
            for (Element r : records) {
                if (r.getAttribute("kind").equals("material") && product.equals(text(r, "InternalID"))) {
                    material = r;
                }
            }
            if (material == null) {
                throw new Exception("Material " + product + " does not exist");
            }
            BigDecimal price = new BigDecimal(material.getAttribute("price"));
            BigDecimal net = price.multiply(new BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP);
            currency = material.getAttribute("currency");
            sum = sum.add(net);
            Element out = add(so, "Item", null);
            add(out, "ID", text(item, "ID"));
            add(out, "Description", text(child(material, "Description"), "Description"));
            add(add(out, "ItemProduct", null), "ProductID", product);
            // The unit is always EA, whatever unit the request's schedule line carried, whereas
            // SAP keeps the unit that was ordered.
            add(add(out, "ItemScheduleLine", null), "Quantity", quantity).setAttribute("unitCode", "EA");
            Element calc = add(out, "PriceAndTaxCalculationItem", null);
            Element rate = add(add(calc, "ItemMainPrice", null), "Rate", null);
            add(rate, "DecimalValue", price.toPlainString());
            add(rate, "CurrencyCode", currency);
            add(add(calc, "ItemMainTotal", null), "CalculatedAmount", net.toPlainString()).setAttribute("currencyCode", currency);
            add(add(add(calc, "ItemMainDiscount", null), "Rate", null), "DecimalValue", "0.00");
            // Tax and discount are always 0.00, so the order total is just the sum of the item
            // nets. SAP derives both from the tenant's pricing and tax setup.
            add(add(add(calc, "ItemProductTaxDetails", null), "ProductTax", null), "Amount", "0.00")
                    .setAttribute("currencyCode", currency);
        }
        total.setTextContent(sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        total.setAttribute("currencyCode", currency);
        records.add(so);
        Element answer = doc.createElement("SalesOrder");
        add(answer, "ID", String.valueOf(id));
        return answer;
    }

    private static boolean selectsByParty(Element request) {
        NodeList all = request.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++) {
            String name = all.item(i).getLocalName();
            if (name.startsWith("SelectionBy") && name.endsWith("PartyID")) {
                return true;
            }
        }
        return false;
    }

    /** A record of the kind that is shared or owned by the requesting party. */
    private static boolean visible(Element r, String kind, String sapId) {
        return r.getAttribute("kind").equals(kind) && (!r.hasAttribute("party") || r.getAttribute("party").equals(sapId));
    }

    private synchronized Element credentials(String header) {
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring("Basic ".length()).trim()), StandardCharsets.UTF_8);
            for (Element u : users) {
                if (pair.equals(u.getAttribute("serverUsername") + ":" + u.getAttribute("serverPassword"))) {
                    return u;
                }
            }
        } catch (RuntimeException e) {
            // no or malformed credentials
        }
        return null;
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element child(Element parent, String name) {
        for (Element e : children(parent)) {
            if (e.getTagName().equals(name) || name.equals(e.getLocalName())) {
                return e;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = parent == null ? null : child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }

    /** The text of the first element of this local name anywhere in the request. */
    private static String leaf(Element request, String name) {
        NodeList list = request.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    private Element add(Element parent, String name, String text) {
        Element e = doc.createElement(name);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }

    /** Writes an element unqualified, without the stand-in attributes if it is a record. */
    private static void write(Element e, boolean record, StringBuilder out) {
        String name = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
        out.append('<').append(name);
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            if (!(record && META.contains(a.getNodeName()))) {
                out.append(' ').append(a.getNodeName()).append("=\"").append(escape(a.getNodeValue())).append('"');
            }
        }
        out.append('>');
        List<Element> kids = children(e);
        if (kids.isEmpty()) {
            out.append(escape(e.getTextContent().trim()));
        }
        for (Element k : kids) {
            write(k, false, out);
        }
        out.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
