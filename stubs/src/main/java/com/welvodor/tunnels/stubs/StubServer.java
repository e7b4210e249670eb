package com.welvodor.tunnels.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * STAND-IN for the eight remote web services the project is a client of (devis, prospect, models,
 * offer, direct pricing, adhesion, liasse PDF, signature electronique), which cannot be had here.
 * One HTTP server on localhost answers every path of the project's endpoint interfaces with the
 * JSON the project's models read, and does the work: quotes and prospects are stored, prices are
 * computed from the posted ages, salary and covered persons, the recommended offer from the levels
 * of the needs, the PDF is a real one, documents sent are checked against their hash and stored.
 * Needs, adhesions and supporting document lists come from the data files in stubs/. An unknown id
 * answers an HTTP error with an Error body {"message", "details"}.
 */
public class StubServer {

	private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	/** Offer label - code to base monthly health price, by contract. */
	private static final Map<String, Map<String, Double>> HEALTH_OFFERS = new LinkedHashMap<>();

	/** Offer label - code to the yearly salary share of the provident price, by contract. */
	private static final Map<String, Map<String, Double>> PROVIDENT_OFFERS = new LinkedHashMap<>();

	static {
		Map<String, Double> fpe = new LinkedHashMap<>();
		fpe.put("OMNIALE HOSPI+ - SOMHO", 12.5);
		fpe.put("OMNIALE ACCESS - SOMAC", 24.9);
		fpe.put("OMNIALE PREMA - SOMPR", 38.4);
		fpe.put("OMNIALE SUPRA - SOMSU", 52.7);
		fpe.put("OMNIALE ULTIMA - SOMUL", 71.3);
		HEALTH_OFFERS.put("ITE00227IND", fpe);
		Map<String, Double> fpt = new LinkedHashMap<>();
		fpt.put("NOVALE ACCESS - CODE-ACCESS", 22.1);
		fpt.put("NOVALE HOSPI+ - CODE-HOSPIPLUS", 11.8);
		fpt.put("NOVALE INITIO - CODE-INITIO", 31.6);
		fpt.put("NOVALE ALTO - CODE-ALTO", 42.9);
		fpt.put("NOVALE EVO - CODE-EVO", 55.4);
		fpt.put("NOVALE EXCELIO - CODE-EXCELIO", 74.2);
		HEALTH_OFFERS.put("ITE00231IND", fpt);
		PROVIDENT_OFFERS.put("ITE00227IND", Collections.singletonMap("GARANTIES PREVOYANCE - OMNIPREV", 0.0095));
		Map<String, Double> fptPrev = new LinkedHashMap<>();
		fptPrev.put("NIVEAU 1 - CODE-NIV1", 0.006);
		fptPrev.put("NIVEAU 2 - CODE-NIV2", 0.008);
		fptPrev.put("NIVEAU 3 - CODE-NIV3", 0.011);
		fptPrev.put("NIVEAU 4 - CODE-NIV4", 0.014);
		PROVIDENT_OFFERS.put("ITE00231IND", fptPrev);
	}

	private final ObjectMapper mapper = new ObjectMapper();
	private final HttpServer server;
	private final AtomicInteger sequence = new AtomicInteger(1000);

	private final Map<String, ObjectNode> quotes = new ConcurrentHashMap<>();
	private final Map<String, ObjectNode> prospectsByEmail = new ConcurrentHashMap<>();
	private final List<String> mails = new CopyOnWriteArrayList<>();
	private final ArrayNode adhesions;
	private final JsonNode supportingDocumentLists;
	private final Map<String, List<JsonNode>> documentsByAdhesion = new ConcurrentHashMap<>();
	private final Map<String, JsonNode> signatures = new ConcurrentHashMap<>();
	private final List<Map<String, List<String>>> receivedHeaders = new CopyOnWriteArrayList<>();

	private StubServer(int port) throws IOException {
		adhesions = (ArrayNode) readData("adhesions.json");
		supportingDocumentLists = readData("supporting-documents.json");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on localhost; port 0 takes a free one. */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubs.port", 8089);
		StubServer stubServer = start(port);
		System.out.println("Stub web services listening on " + stubServer.getAddress());
	}

	public String getAddress() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The e-mails "sent": one line each, "to;quote number". */
	public List<String> getMails() {
		return mails;
	}

	/** The headers of every request received, oldest first. */
	public List<Map<String, List<String>>> getReceivedHeaders() {
		return receivedHeaders;
	}

	private void handle(HttpExchange exchange) throws IOException {
		receivedHeaders.add(new LinkedHashMap<>(exchange.getRequestHeaders()));
		String method = exchange.getRequestMethod();
		String[] path = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/", "").split("/");
		byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
		int status = 200;
		String contentType = "application/json";
		byte[] answer;
		try {
			Object result = route(method, path, body);
			if (result instanceof byte[]) {
				contentType = "application/pdf";
				answer = (byte[]) result;
			} else if (result instanceof String) {
				contentType = "text/plain";
				answer = ((String) result).getBytes(StandardCharsets.UTF_8);
			} else {
				answer = mapper.writeValueAsBytes(result);
			}
		} catch (StubError e) {
			status = e.status;
			answer = mapper.writeValueAsBytes(error(e.getMessage(), e.details));
		} catch (RuntimeException | IOException e) {
			status = 400;
			answer = mapper.writeValueAsBytes(error("Bad request", String.valueOf(e.getMessage())));
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private Object route(String method, String[] path, byte[] body) throws IOException {
		String get = "GET", post = "POST";
		switch (path[0]) {
			case "devis":
				if (path.length == 1 && post.equals(method)) return createQuote(json(body));
				if (path.length == 2 && get.equals(method)) return quote(path[1]);
				if (path.length == 3 && post.equals(method) && "email".equals(path[2])) return mailQuote(path[1]);
				break;
			case "prospects":
				if (path.length == 1 && post.equals(method)) return createOrUpdateProspect(json(body));
				break;
			case "modeles":
				if (path.length == 3 && get.equals(method) && "besoins".equals(path[2])) return needs(path[1]);
				break;
			case "offre":
				if (path.length == 2 && post.equals(method)) return recommendOffer(path[1], json(body));
				break;
			case "tarificationdirecte":
				if (path.length == 2 && post.equals(method)) return prices(path[1], json(body));
				break;
			case "adhesions":
				if (path.length == 2 && get.equals(method)) return adhesion("id", path[1]);
				if (path.length == 3 && get.equals(method) && "token".equals(path[1])) return adhesion("hashId", path[2]);
				if (path.length == 3 && "piecesjustificatives".equals(path[2])) {
					adhesion("id", path[1]);
					if (post.equals(method)) return storeDocument(path[1], (ObjectNode) json(body));
					return documentsByAdhesion.getOrDefault(path[1], Collections.emptyList());
				}
				break;
			case "piecesjustificatives":
				if (path.length == 2 && get.equals(method)) return supportingDocumentList(path[1]);
				break;
			case "proposition":
				if (path.length == 3 && post.equals(method) && "launch".equals(path[1])) return pdf(path[2], json(body));
				break;
			case "signature":
				if (path.length == 2 && post.equals(method) && "adhesion".equals(path[1])) return sign(json(body));
				break;
			default:
		}
		throw new StubError(404, "Resource not found", method + " " + String.join("/", path));
	}

	// ---- devis

	private ObjectNode createQuote(JsonNode quote) {
		ObjectNode created = (ObjectNode) quote;
		String number = "DEV" + sequence.incrementAndGet();
		created.with("data").put("number", number);
		quotes.put(number, created);
		return created;
	}

	private ObjectNode quote(String number) {
		ObjectNode quote = quotes.get(number);
		if (quote == null) {
			throw new StubError(404, "Devis not found", "No devis numbered " + number);
		}
		return quote;
	}

	private String mailQuote(String number) {
		String email = quote(number).path("prospect").path("email").asText("");
		if (email.isEmpty()) {
			throw new StubError(400, "Devis has no e-mail address", "The prospect of devis " + number + " has no e-mail");
		}
		mails.add(email + ";" + number);
		System.out.println("[stub] devis " + number + " e-mailed to " + email);
		return "MAIL" + sequence.incrementAndGet();
	}

	// ---- prospect

	private ObjectNode createOrUpdateProspect(JsonNode prospect) {
		String email = prospect.path("email").asText("").trim().toLowerCase();
		if (email.isEmpty()) {
			throw new StubError(400, "Bad request", "A prospect needs an e-mail address");
		}
		ObjectNode stored = prospectsByEmail.computeIfAbsent(email, key -> mapper.createObjectNode()
				.put("bpu", "BPU" + sequence.incrementAndGet()));
		String bpu = stored.get("bpu").asText();
		stored.setAll((ObjectNode) prospect);
		stored.put("bpu", bpu);
		return stored;
	}

	// ---- models and offer

	private JsonNode needs(String contractNumber) throws IOException {
		InputStream data = StubServer.class.getResourceAsStream("/stubs/needs-" + contractNumber + ".json");
		if (data == null) {
			throw new StubError(404, "Contract not found", "No needs model for contract " + contractNumber);
		}
		try (InputStream in = data) {
			return mapper.readTree(in);
		}
	}

	/** "healthOrder#providentOrder": the highest level asked in each kind of need, within the offers. */
	private String recommendOffer(String contractNumber, JsonNode levels) throws IOException {
		Map<String, String> types = new LinkedHashMap<>();
		for (JsonNode section : needs(contractNumber).path("sections")) {
			for (JsonNode subSection : section.path("subSections")) {
				types.putIfAbsent(subSection.path("code").asText(), subSection.path("type").asText());
			}
		}
		int health = 1;
		int provident = 1;
		for (Iterator<Map.Entry<String, JsonNode>> it = levels.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> level = it.next();
			String[] key = level.getKey().split("\\.");
			String type = key.length > 1 ? types.get(key[1]) : null;
			if ("sante".equals(type)) {
				health = Math.max(health, level.getValue().asInt());
			} else if ("prevoyance".equals(type)) {
				provident = Math.max(provident, level.getValue().asInt());
			}
		}
		health = Math.min(health, HEALTH_OFFERS.get(contractNumber).size());
		provident = Math.min(provident, PROVIDENT_OFFERS.get(contractNumber).size());
		return health + "#" + provident;
	}

	// ---- pricing

	private ObjectNode prices(String contractNumber, JsonNode data) {
		if (!HEALTH_OFFERS.containsKey(contractNumber)) {
			throw new StubError(404, "Contract not found", "No tariff for contract " + contractNumber);
		}
		LocalDate adhesionDate = data.hasNonNull("tarification.adhesion.dtAdhesion")
				? date(data, "tarification.adhesion.dtAdhesion") : LocalDate.now();
		int subscriberAge = Period.between(date(data, "tarification.souscripteur.dtNaissance"), adhesionDate).getYears();
		Integer spouseAge = "on".equals(data.path("tarification.conjoint.controle").asText())
				? Period.between(date(data, "tarification.conjoint.dtNaissance"), adhesionDate).getYears() : null;
		int children = 0;
		for (int i = 1; i <= 6; i++) {
			if ("on".equals(data.path("tarification.enfant" + i + ".controle").asText())) {
				children++;
			}
		}
		double salary = Double.parseDouble(data.path("tarification.souscripteur.salaire").asText("0"));

		ObjectNode pricing = mapper.createObjectNode();
		ObjectNode health = pricing.putObject("SANTE");
		for (Map.Entry<String, Double> offer : HEALTH_OFFERS.get(contractNumber).entrySet()) {
			double subscriber = offer.getValue() * ageFactor(subscriberAge);
			double total = subscriber + (spouseAge == null ? 0 : offer.getValue() * ageFactor(spouseAge))
					+ children * offer.getValue() * 0.45;
			health.putObject(offer.getKey()).put("total", round(total)).put("membreparticipant", round(subscriber));
		}
		ObjectNode provident = pricing.putObject("PREVOYANCE");
		for (Map.Entry<String, Double> offer : PROVIDENT_OFFERS.get(contractNumber).entrySet()) {
			double total = salary * offer.getValue() / 12;
			provident.putObject(offer.getKey()).put("total", round(total)).put("membreparticipant", round(total));
		}
		return pricing;
	}

	private static double ageFactor(int age) {
		return 1 + 0.02 * Math.max(0, age - 20);
	}

	private static double round(double price) {
		return Math.round(price * 100) / 100d;
	}

	private static LocalDate date(JsonNode data, String key) {
		String value = data.path(key).asText("");
		try {
			return LocalDate.parse(value, SLASHED);
		} catch (RuntimeException e) {
			throw new StubError(400, "Bad request", key + " is not a dd/MM/yyyy date: '" + value + "'");
		}
	}

	// ---- adhesion

	private JsonNode adhesion(String field, String value) {
		for (JsonNode adhesion : adhesions) {
			JsonNode key = "id".equals(field) ? adhesion.path("id").path("valeur") : adhesion.path(field);
			if (value.equals(key.asText())) {
				return adhesion;
			}
		}
		throw new StubError(404, "Adhesion not found", "No adhesion with " + field + " " + value);
	}

	private JsonNode supportingDocumentList(String contractNumber) {
		JsonNode list = supportingDocumentLists.get(contractNumber);
		if (list == null) {
			throw new StubError(404, "Contract not found", "No supporting documents for contract " + contractNumber);
		}
		return list;
	}

	private String storeDocument(String adhesionId, ObjectNode document) {
		byte[] content = base64(document.path("contenu").asText(""), "contenu");
		String hash = DigestUtils.sha256Hex(content);
		if (!hash.equalsIgnoreCase(document.path("hash").asText())) {
			throw new StubError(400, "Hash mismatch", "SHA-256 of the content is " + hash);
		}
		String id = "PJ" + sequence.incrementAndGet();
		document.putObject("id").put("valeur", id);
		document.put("statut", "EN_ATTENTE");
		document.put("dateCreation", new Date().getTime());
		documentsByAdhesion.computeIfAbsent(adhesionId, key -> new CopyOnWriteArrayList<>()).add(document);
		return id;
	}

	// ---- liasse PDF and signature

	private byte[] pdf(String idGabarit, JsonNode elements) throws IOException {
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.beginText();
				content.setFont(PDType1Font.HELVETICA_BOLD, 14);
				content.newLineAtOffset(50, 740);
				content.showText(latin1("Liasse " + idGabarit));
				content.setFont(PDType1Font.HELVETICA, 10);
				for (Iterator<Map.Entry<String, JsonNode>> it = elements.fields(); it.hasNext();) {
					Map.Entry<String, JsonNode> element = it.next();
					content.newLineAtOffset(0, -16);
					content.showText(latin1(element.getKey() + " : " + element.getValue().asText()));
				}
				content.endText();
			}
			document.save(out);
			return out.toByteArray();
		}
	}

	private static String latin1(String text) {
		return text.replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?");
	}

	private String sign(JsonNode request) {
		adhesion("id", request.path("idAdhesion").asText());
		JsonNode documents = request.path("documents");
		if (documents.size() == 0) {
			throw new StubError(400, "Bad request", "No document to sign");
		}
		for (JsonNode document : documents) {
			base64(document.path("document").asText(""), document.path("newName").asText());
		}
		String transactionId = "TX" + sequence.incrementAndGet();
		signatures.put(transactionId, request);
		return transactionId;
	}

	// ---- helpers

	private JsonNode json(byte[] body) throws IOException {
		return mapper.readTree(body);
	}

	private JsonNode readData(String name) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubs/" + name)) {
			return mapper.readTree(in);
		}
	}

	private ObjectNode error(String message, String details) {
		return mapper.createObjectNode().put("message", message).put("details", details);
	}

	private static byte[] base64(String content, String what) {
		try {
			return Base64.getDecoder().decode(content);
		} catch (IllegalArgumentException e) {
			throw new StubError(400, "Bad request", what + " is not Base64");
		}
	}

	private static class StubError extends RuntimeException {

		private static final long serialVersionUID = 1L;

		private final int status;
		private final String details;

		StubError(int status, String message, String details) {
			super(message);
			this.status = status;
			this.details = details;
		}
	}
}
