/*
 * Runs the portlet MVC commands and the web service clients outside a portal, driven by text
 * request lines. The constructor gives every configured component the stub services address and
 * activates every render, action and resource command. It indexes each command by interface,
 * portlet name and command name. run either builds mock portlet and servlet requests for the
 * matching command or calls a service client directly, then reports the result and the attributes
 * left behind as text. Portlet sessions are kept per portlet, and one HTTP session is shared by
 * both portlets, so state carries from line to line as it would for one user.
 */
package com.welvodor.tunnels.example;

import com.welvodor.tunnels.adhesion.model.Adhesion;
import com.welvodor.tunnels.adhesion.model.Document;
import com.welvodor.tunnels.adhesion.service.AdhesionService;
import com.welvodor.tunnels.liassepdf.service.LiassePDFService;
import com.welvodor.tunnels.signatureelectronique.model.DocumentSignature;
import com.welvodor.tunnels.signatureelectronique.model.SignatureAdhesion;
import com.welvodor.tunnels.signatureelectronique.service.SignatureElectroniqueService;
import com.welvodor.tunnels.stubs.LiferayStubs;
import com.welvodor.tunnels.stubs.StubServer;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;
import com.liferay.portal.kernel.module.framework.ModuleServiceLifecycle;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCActionCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

/**
 * STAND-IN for the Liferay portal hosting the two tunnel portlets and the web service clients. It
 * starts the stub web services, lets Components create and activate every component with its
 * address pointing at them, and dispatches each request line to the MVC command registered under
 * the portlet's javax.portlet.name and the mvc.command.name, as MVCPortlet does, keeping one
 * portlet session per portlet and one HTTP session for the user. Request lines:
 * <pre>
 * render|action|resource devis|adhesion &lt;mvc.command.name&gt; [name=value]...
 * adhesion find &lt;id&gt; | adhesion token &lt;token&gt; | adhesion pieces &lt;contractNumber&gt;
 * adhesion send &lt;adhesionId&gt; &lt;file&gt; &lt;documentType&gt; | adhesion sent &lt;adhesionId&gt;
 * pdf &lt;idGabarit&gt; &lt;outputFile&gt; [name=value]... | sign &lt;adhesionId&gt; &lt;file&gt;...
 * </pre>
 */
public class Example {

	/**
	 * Maps the short portlet word used in request lines to the javax.portlet.name the commands are
	 * registered under.
	 */
	private static final Map<String, String> PORTLETS = new HashMap<>();

	static {
		PORTLETS.put("devis", "welvodorTunnelsDevisPortlet");
		PORTLETS.put("adhesion", "welvodorTunnelsAdhesionPortlet");
	}

	private final Components components;
	/**
	 * Keys look like "MVCActionCommand <portlet name> /tunnel_devis/first_step_action", matching
	 * the key portletRequest builds from a request line.
	 */
	private final Map<String, Object> commands = new HashMap<>();
	/**
	 * Keyed by the full portlet name, so getPortletSession and portletRequest reach the same
	 * session object.
	 */
	private final Map<String, MockPortletSession> portletSessions = new HashMap<>();
	private final MockHttpSession httpSession = new MockHttpSession();

	public Example(String servicesAddress) throws Exception {
		LiferayStubs.install();
		// Every configuration pid receives the single property address. ModuleServiceLifecycle is
		// supplied as a ready service, so references to it are bound without any component
		// providing it.
		components = new Components(Collections.singletonMap("address", servicesAddress),
				Collections.singletonMap(ModuleServiceLifecycle.class.getName(), new ModuleServiceLifecycle() { }));
		for (Class<?> type : Arrays.asList(MVCRenderCommand.class, MVCActionCommand.class, MVCResourceCommand.class)) {
			// getAll activates each command and, recursively, everything it references. A
			// component offering several command interfaces is registered once per interface, and
			// a later command with the same portlet and command name replaces an earlier one.
			components.getAll(type).forEach((command, properties) -> commands.put(
					type.getSimpleName() + " " + properties.get("javax.portlet.name") + " " + properties.get("mvc.command.name"), command));
		}
	}

	public static void main(String[] args) throws Exception {
		// The optional first argument is the stub server port; without it, 0 is passed to
		// StubServer.start.
		StubServer stubServer = StubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		Example example = new Example(stubServer.getAddress());
		System.out.println("Tunnels ready, stub web services on " + stubServer.getAddress() + "; one request a line:");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			// Skips blank lines and lines whose first character is #. The # test is made on the
			// untrimmed line, so an indented comment line is run as a request.
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				System.out.println("> " + line);
				System.out.print(example.run(line));
			}
		}
		stubServer.stop();
	}

	public Components getComponents() {
		return components;
	}

	/** The portlet session of devis or adhesion. */
	public PortletSession getPortletSession(String portlet) {
		return portletSessions.computeIfAbsent(PORTLETS.get(portlet), name -> new MockPortletSession());
	}

	public MockHttpSession getHttpSession() {
		return httpSession;
	}

	/** Runs one request line and answers what came back. */
	public String run(String line) {
		// Values cannot contain spaces because the line is split on whitespace. An empty line
		// gives a single empty word, the portlet-word lookup then throws
		// IndexOutOfBoundsException, and the usage line is printed.
		List<String> words = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
		StringBuilder out = new StringBuilder();
		try {
			String verb = words.remove(0);
			// A line goes to a portlet only when the second word is devis or adhesion and the verb
			// is render, action or resource. So "adhesion find 7" is a service call, because find
			// is not a portlet word.
			if (PORTLETS.containsKey(words.get(0)) && Arrays.asList("render", "action", "resource").contains(verb)) {
				portletRequest(verb, PORTLETS.get(words.remove(0)), words.remove(0), parameters(words), out);
			} else {
				service(verb, words, out);
			}
		} catch (ServiceException e) {
			out.append("service error ").append(e.getError()).append(": ").append(e.getMessage()).append('\n');
		} catch (IndexOutOfBoundsException e) {
			// Any IndexOutOfBoundsException lands here, including one thrown inside a command, not
			// only one from a short request line.
			out.append("usage: render|action|resource devis|adhesion <mvc.command.name> [name=value]... (see the README)\n");
		} catch (Exception e) {
			out.append("error: ").append(e).append('\n');
		}
		// Exceptions end up as a line of the returned text instead of reaching the caller.
		return out.toString();
	}

	private void portletRequest(String verb, String portletName, String commandName, Map<String, String> parameters,
			StringBuilder out) throws Exception {
		Object command = commands.get(("render".equals(verb) ? "MVCRenderCommand " : "action".equals(verb)
				? "MVCActionCommand " : "MVCResourceCommand ") + portletName + " " + commandName);
		if (command == null) {
			out.append("no ").append(verb).append(" command ").append(commandName).append(" in ").append(portletName).append('\n');
			return;
		}
		// Created on first use, so the first request for a portlet starts with an empty session.
		MockPortletSession portletSession = portletSessions.computeIfAbsent(portletName, name -> new MockPortletSession());
		// A new servlet request per line carries the same parameters and the shared HTTP session,
		// so a command reading the servlet request sees the same values as the portlet request.
		MockHttpServletRequest httpRequest = new MockHttpServletRequest();
		httpRequest.setSession(httpSession);
		httpRequest.setParameters(parameters);
		PortletRequest request;
		if ("render".equals(verb)) {
			MockRenderRequest renderRequest = new MockRenderRequest();
			request = prepare(renderRequest, portletSession, httpRequest, portletName, parameters);
			out.append("view: ").append(((MVCRenderCommand) command).render(renderRequest, new MockRenderResponse())).append('\n');
		} else if ("action".equals(verb)) {
			MockActionRequest actionRequest = new MockActionRequest();
			request = prepare(actionRequest, portletSession, httpRequest, portletName, parameters);
			MockActionResponse actionResponse = new MockActionResponse();
			((MVCActionCommand) command).processAction(actionRequest, actionResponse);
			out.append("done").append(actionResponse.getRedirectedUrl() == null ? "" : ", redirect: " + actionResponse.getRedirectedUrl()).append('\n');
		} else {
			MockResourceRequest resourceRequest = new MockResourceRequest();
			request = prepare(resourceRequest, portletSession, httpRequest, portletName, parameters);
			MockResourceResponse resourceResponse = new MockResourceResponse();
			((MVCResourceCommand) command).serveResource(resourceRequest, resourceResponse);
			// The status is reported as 200 when the command never set the http-status-code
			// property.
			String status = resourceResponse.getProperty("portlet.http-status-code");
			out.append("status: ").append(status == null ? "200" : status).append(", body: ").append(resourceResponse.getContentAsString()).append('\n');
		}
		// Leaves out the two attributes set by prepare and the javax.portlet ones, so only what
		// the command stored is listed.
		for (String name : Collections.list(request.getAttributeNames())) {
			if (!LiferayStubs.HTTP_SERVLET_REQUEST.equals(name) && !WebKeys.PORTLET_ID.equals(name) && !name.startsWith("javax.portlet")) {
				out.append("attribute ").append(name).append(" = ").append(shorten(request.getAttribute(name))).append('\n');
			}
		}
		// Printed as the set's toString, e.g. [portlet.technical.error] when a command recorded
		// that key.
		out.append("session errors: ").append(SessionErrors.keySet(httpRequest)).append('\n');
		for (String name : Collections.list(portletSession.getAttributeNames())) {
			out.append("portlet session ").append(name).append(" = ").append(shorten(portletSession.getAttribute(name))).append('\n');
		}
		for (String name : Collections.list(httpSession.getAttributeNames())) {
			if (!name.startsWith("com.liferay")) {
				out.append("http session ").append(name).append(" = ").append(shorten(httpSession.getAttribute(name))).append('\n');
			}
		}
	}

	private static PortletRequest prepare(PortletRequest request, PortletSession session, MockHttpServletRequest httpRequest,
			String portletName, Map<String, String> parameters) {
		// All three mock request types extend MockPortletRequest, so the cast holds for every verb
		// and the session, parameters and attributes are set in one place.
		org.springframework.mock.web.portlet.MockPortletRequest mock = (org.springframework.mock.web.portlet.MockPortletRequest) request;
		mock.setSession(session);
		parameters.forEach(mock::setParameter);
		mock.setAttribute(LiferayStubs.HTTP_SERVLET_REQUEST, httpRequest);
		mock.setAttribute(WebKeys.PORTLET_ID, portletName);
		return request;
	}

	private void service(String verb, List<String> words, StringBuilder out) throws Exception {
		// Fetched, and so activated, only for adhesion lines; other verbs leave it null and never
		// reach a case that uses it.
		AdhesionService adhesionService = "adhesion".equals(verb) ? components.get(AdhesionService.class) : null;
		// For adhesion, the subcommand is removed so words starts at its arguments. Other verbs
		// get a trailing space, so "pdf" becomes the key "pdf ". An unknown subcommand such as
		// "adhesion foo" falls to the default.
		switch (verb + " " + ("adhesion".equals(verb) ? words.remove(0) : "")) {
			case "adhesion find":
				out.append(adhesion(adhesionService.findAdhesion(words.get(0))));
				break;
			case "adhesion token":
				out.append(adhesion(adhesionService.findAdhesionByToken(words.get(0))));
				break;
			case "adhesion pieces":
				adhesionService.getSupportingDocumentList(words.get(0)).forEach(document -> out.append(document).append('\n'));
				break;
			case "adhesion send":
				File file = new File(words.get(1));
				Document document = adhesionService.buildDocument(file, file.getName(), words.get(2));
				out.append("sent document id: ").append(adhesionService.sendSupportingDocument(words.get(0), document)).append('\n');
				break;
			case "adhesion sent":
				for (Document sent : adhesionService.getSupportingDocuments(words.get(0))) {
					out.append(sent.getId().getValue()).append(' ').append(sent.getCode()).append(' ').append(sent.getFileName())
						.append(' ').append(sent.getStatus()).append(" sha256=").append(sent.getHash()).append('\n');
				}
				break;
			case "pdf ":
				// words holds the template id, the output file, then name=value pairs. For
				// example, "pdf G out.pdf a=1" passes G and {a=1} and writes to out.pdf.
				String base64 = components.get(LiassePDFService.class).generateBase64PDF(words.get(0), parameters(words.subList(2, words.size())));
				byte[] pdf = Base64.getDecoder().decode(base64);
				// Files.write with no options creates the file or truncates an existing one.
				Files.write(new File(words.get(1)).toPath(), pdf);
				out.append("PDF of ").append(pdf.length).append(" bytes written to ").append(words.get(1)).append('\n');
				break;
			case "sign ":
				List<DocumentSignature> documents = new ArrayList<>();
				for (String name : words.subList(1, words.size())) {
					File toSign = new File(name);
					// Each file is sent Base64-encoded and renamed with the adhesion id as prefix.
					// For id 42 and /tmp/a.pdf, oldName is a.pdf and newName is 42-a.pdf.
					documents.add(DocumentSignature.builder().oldName(toSign.getName()).newName(words.get(0) + "-" + toSign.getName())
						.document(Base64.getEncoder().encodeToString(Files.readAllBytes(toSign.toPath()))).build());
				}
				SignatureAdhesion signatureAdhesion = SignatureAdhesion.builder().idAdhesion(words.get(0)).documents(documents).build();
				out.append("signature transaction: ")
					.append(components.get(SignatureElectroniqueService.class).callSignatureElectronique(signatureAdhesion)).append('\n');
				break;
			default:
				out.append("unknown request: ").append(verb).append(" (see the README)\n");
		}
	}

	private static String adhesion(Adhesion adhesion) {
		// A null adhesion causes a NullPointerException here, which run reports as an error line.
		return "adhesion " + adhesion.getId() + " of " + adhesion.getCivility() + " " + adhesion.getFirstName() + " "
				+ adhesion.getLastName() + ", contract " + adhesion.getContractNumber() + ", created " + adhesion.getCreationDate()
				+ ", expires " + adhesion.getExpirationDate() + ", remaining days " + adhesion.getRemainingDays()
				+ ", beneficiaries " + adhesion.getBeneficiaries() + ", valid " + adhesion.isValid() + "\n";
	}

	private static Map<String, String> parameters(List<String> words) {
		// Insertion order is kept, so the mocks receive parameters in the order they were written.
		Map<String, String> parameters = new LinkedHashMap<>();
		for (String word : words) {
			int equals = word.indexOf('=');
			// A value below 1 covers both a missing = (-1) and an empty name (0). The split is at
			// the first =, so "a=b=c" maps a to "b=c", "optique=" gives an empty value, and a
			// repeated name keeps its last value.
			if (equals < 1) {
				throw new IllegalArgumentException("'" + word + "' is not name=value");
			}
			parameters.put(word.substring(0, equals), word.substring(equals + 1));
		}
		return parameters;
	}

	private static String shorten(Object value) {
		String text = String.valueOf(value);
		// A null value prints as "null"; text longer than 600 characters is cut to its first 600
		// and followed by "...".
		return text.length() > 600 ? text.substring(0, 600) + "..." : text;
	}
}
