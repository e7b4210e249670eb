/*
 * Renders the second step, which lists the prospect needs matching the contract and coverage
 * chosen in the first step. The needs are fetched through TunnelsHandler, reduced to shown
 * non-option entries, adapted to the coverage and stored in the portlet session under
 * "prospect-needs". The contract and coverage used are kept under "prospect-needs-parameters", so
 * a later render with the same choices reuses the stored needs instead of fetching again. If the
 * first-step form or its contract is missing, a technical error is added and the same view is
 * returned.
 */
package com.welvodor.tunnels.devis.command.render;

import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.portlet.util.TunnelDevisStep;
import com.welvodor.tunnels.devis.portlet.util.TunnelsHandler;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.PortalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, 
property = { 
		"javax.portlet.name=welvodorTunnelsDevisPortlet",
		"mvc.command.name=/tunnel_devis/second_step_render" }, 
service = MVCRenderCommand.class)
public class TunnelDevisSecondStepRenderCommand implements MVCRenderCommand {
	
	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelDevisSecondStepRenderCommand.class);
	
	@Reference
	private TunnelsHandler tunnelsHandler;
	
	// Holds, in the user's portlet session, the contract and coverage of the last prospect-needs
	// fetch. It starts with empty strings so the equals calls below never run on null.
	@SuppressWarnings("unchecked")
	private static Map<String, String> cachedParameters(RenderRequest renderRequest) {
		Map<String, String> cachedParameters = (Map<String, String>)PortletSessionUtil.getAttribute(renderRequest, "prospect-needs-parameters");
		if(cachedParameters == null) {
			// This is an anonymous HashMap subclass seeded by an instance initializer. Because it
			// is declared in a static method, it holds no reference to an enclosing instance. It
			// declares its own serialVersionUID because HashMap is Serializable.
			cachedParameters = new HashMap<String, String>(){
				private static final long serialVersionUID = -4538831671288798332L;

			{
				put("contract", "");
		        put("coverage", "");
			}};
			PortletSessionUtil.putAttribute(renderRequest, "prospect-needs-parameters", cachedParameters);
		}
		return cachedParameters;
	}

	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse)
	        throws PortletException {
			PortletSessionUtil.setCurrentStep(TunnelDevisStep.SECOND_STEP, renderRequest);
			final DevisFirstStepFO firstStepModel = (DevisFirstStepFO)PortletSessionUtil.getAttribute(renderRequest, "devisFirstStepFO");
			String contract = firstStepModel != null ? firstStepModel.getContract() : null;
			Map<String, String> cachedParameters = cachedParameters(renderRequest);
			
			if(firstStepModel != null && 
				   contract != null && !contract.isEmpty()) {
				
				// The stored needs are reused only when they exist and both the contract and the
				// coverage match the cached ones. Coming back with the same choices skips the
				// fetch, while a changed contract or coverage fetches again.
				if(PortletSessionUtil.getAttribute(renderRequest, "prospect-needs") != null &&
						cachedParameters.get("contract").equals(firstStepModel.getContract()) &&
						cachedParameters.get("coverage").equals(firstStepModel.getCouverture())) {
					LOGGER.info("2nd step model already in session " +
							PortletSessionUtil.getAttribute(renderRequest, "prospect-needs"));
					return "/viewSecondStep.jsp";
				}

				// Records which contract and coverage the needs stored below belong to, for the
				// check above on the next render.
				cachedParameters.put("contract", firstStepModel.getContract());
				cachedParameters.put("coverage", firstStepModel.getCouverture());
				Map<String, List<ProspectNeed>> prospectNeeds = tunnelsHandler.fetchProspectNeeds(renderRequest, contract);				
				// Every key is kept, but within each list only needs with isShow true and isOption
				// false remain. A list holding a shown need, a shown option and a hidden need
				// keeps one element, and a key whose list empties stays with an empty list.
				Map<String, List<ProspectNeed>> filteredMap = prospectNeeds.entrySet().stream()
					    .collect(Collectors.toMap(Map.Entry::getKey,
					    		entry -> entry.getValue().stream()
		                                        .filter(e -> e.isShow() && !e.isOption())
		                                        .collect(Collectors.toList())));
				Map<String, List<ProspectNeed>> adaptedProspectNeeds = tunnelsHandler.adaptProspectNeeds(renderRequest, contract, firstStepModel.getCouverture(), filteredMap);
				PortletSessionUtil.putAttribute(renderRequest, "prospect-needs", adaptedProspectNeeds);
				
				// This logs the filtered map, not the adapted one stored in the session.
				LOGGER.info("2nd step " + filteredMap);
			}else{
	            // The view below is still returned, with this error in the session.
	            SessionErrors.add(PortalUtil.getHttpServletRequest(renderRequest), "portlet.technical.error");
			}
	        
	        return "/viewSecondStep.jsp";
	    }
}
