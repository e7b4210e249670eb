/*
 * Prepares the first step of the quote tunnel for display. It clears earlier session errors,
 * builds the list of month-start dates for the view, hands back the first-step form kept in the
 * portlet session, and marks the first step as current. It is registered under the command name
 * "/", so Liferay uses it as the portlet's default render command. The form under
 * "devisFirstStepFO" is the same object the second and third step commands later read.
 */
package com.welvodor.tunnels.devis.command.render;

import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.portlet.util.TunnelDevisStep;
import com.welvodor.tunnels.ws.devis.service.DevisService;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.PortalUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * 
 * Render command for first step
 *
 */
@Component(immediate = true, property = { "javax.portlet.name=welvodorTunnelsDevisPortlet",
		"mvc.command.name=/" }, service = MVCRenderCommand.class)
public class TunnelDevisFirstStepRenderCommand implements MVCRenderCommand {

	@Reference
	private DevisService service;

	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse)
	        throws PortletException {
		
		// Without this, errors such as the technical error that the second and third step commands
		// add to the session would still show on this step.
		SessionErrors.clear(PortalUtil.getHttpServletRequest(renderRequest));
        List<String> nextSixMonth = getNextSixMonth();    
        renderRequest.setAttribute("nextSixMonth", nextSixMonth);
        renderRequest.setAttribute("devisFirstStepFO", PortletSessionUtil.getAttribute(renderRequest, "devisFirstStepFO"));
        
        // Each render command records its own step in the session this way.
        PortletSessionUtil.setCurrentStep(TunnelDevisStep.FIRST_STEP, renderRequest);
        
		return "/viewFirstStep.jsp";
	}

	private Map<String, String> getMinistere(RenderRequest renderRequest) {
		Map<String, String> ministeres = new TreeMap<>();
		HttpServletRequest servletRequest = PortalUtil.getHttpServletRequest(renderRequest);
		ministeres.put("1", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.1"));
		ministeres.put("2", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.2"));
		ministeres.put("3", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.3"));
		ministeres.put("4", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.4"));
		ministeres.put("5", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.5"));
		ministeres.put("6", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.6"));
		ministeres.put("7", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.7"));
		ministeres.put("8", LanguageUtil.get(servletRequest, "tunnel.devis.step1.first.section.ministere.option.8"));
		return ministeres;
	}
	
	// Returns the first day of each of the six months after the current one, formatted dd/MM/yyyy.
	// The calendar is moved to midnight on the first of this month, then one month is added before
	// each entry. A call in November therefore yields the firsts of December through May, and
	// Calendar.add carries the year over.
	private List<String> getNextSixMonth(){
		
		List<String> nextSixMonth = new ArrayList<>();
		
		// A new formatter is created on each call because SimpleDateFormat keeps internal state
		// and is not thread-safe.
		final SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");

		final Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		// Setting day 1 before adding months makes every entry fall on the first, whatever today's
		// day of the month is.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		
		// In 2019, the lenient month -1 of 2020 makes the list start at January 2020
		if(cal.get(Calendar.YEAR) == 2019) {
			cal.set(Calendar.MONTH, -1);
			cal.set(Calendar.YEAR, 2020);
		}
		
		for(int i = 1; i <= 6; i++) {
			cal.add(Calendar.MONTH, 1);
			nextSixMonth.add(formater.format(cal.getTime()));
		}
		return nextSixMonth;
	}

}
