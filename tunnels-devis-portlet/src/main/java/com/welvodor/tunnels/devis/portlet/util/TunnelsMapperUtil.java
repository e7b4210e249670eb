/*
 * Converts needs-questionnaire models and prospect records into the portlet's own types, using one
 * ModelMapper configured once for the whole interface. A needs model's sections are flattened into
 * their subsections. Each subsection is then mapped to a ProspectNeed through an explicit type
 * map, and the results are grouped by category. A separate builder turns string-valued needs into
 * the integer-valued needs of an offer.
 */
package com.welvodor.tunnels.devis.portlet.util;

import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.models.service.model.NeedsModel;
import com.welvodor.tunnels.models.service.model.Section;
import com.welvodor.tunnels.offer.service.model.ProspectNeeds;
import com.welvodor.tunnels.ws.devis.service.model.Prospect;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.modelmapper.AbstractConverter;
import org.modelmapper.ModelMapper;

public interface TunnelsMapperUtil {
	/**
	 * Interface fields are implicitly static and final, so the mapper is built once when the
	 * interface is initialized. Every map call shares it, along with the converter and type map
	 * registered in initMapper.
	 */
	ModelMapper modelMapper = initMapper();
	Log LOGGER = LogFactoryUtil.getLog(TunnelsMapperUtil.class);

	public static Map<String, List<ProspectNeed>> map(NeedsModel needsModel) {
		List<Section> sections = needsModel.getSections();

		List<Section.SubSection> subsections = sections.stream()
				.map(sec -> sec.getSubSections())
				.flatMap(List::stream)
				.collect(Collectors.toList());

		// The grouping key is getCategory, which the type map fills from the subsection's type.
		// Collectors.groupingBy throws a NullPointerException on a null key, so every subsection
		// needs a type. In main, types "sante" and "ss2" give two keys with one need each.
		Map<String, List<ProspectNeed>> prospectNeedsByCategories = subsections.stream()
				.map(elt -> map(elt))
				.collect(Collectors.groupingBy(ProspectNeed::getCategory));

		return prospectNeedsByCategories;
	}

	public static ProspectNeed map(Section.SubSection subSection) {
		return modelMapper.map(subSection, ProspectNeed.class);
	}

	public static Prospect map(com.welvodor.tunnels.prospect.service.model.Prospect prospect) {
		return modelMapper.map(prospect, Prospect.class);
	}

	public static ModelMapper initMapper() {
		ModelMapper modelMapper_ = new ModelMapper();
		// Registers how a subsection field becomes a Selection carrying its label, value and code.
		// The options mapping below depends on this conversion, and a null field yields null.
		modelMapper_.addConverter(new AbstractConverter<Section.SubSection.Field, ProspectNeed.Selection>() {
			@Override
			protected ProspectNeed.Selection convert(Section.SubSection.Field source) {
				return source == null ? null : new ProspectNeed.Selection(source.getLabel(), source.getValue(), source.getCode());
			}
		});
		// Explicit mappings are needed because the property names differ: label goes to question,
		// type to category, reference to option and web to show.
		modelMapper_.createTypeMap(Section.SubSection.class, ProspectNeed.class).addMappings(mapper -> {
			mapper.map(src -> src.getLabel(),       (dest, value) ->{dest.setQuestion((String)value);});
			mapper.map(src -> src.getFields(),		(dest, value) ->{dest.setOptions((List<ProspectNeed.Selection>)value);});
			mapper.map(src -> src.getType(),		(dest, value) ->{dest.setCategory((String)value);});
			mapper.map(src -> src.getReference(),	(dest, value) ->{dest.setOption((String)value);});
			mapper.map(src -> src.getCode(),		(dest, value) ->{dest.setCode((String)value);});
			mapper.map(src -> src.getDescription(), (dest, value) ->{dest.setDescription((String)value);});
			mapper.map(src -> src.getWeb(),			(dest, value) ->{dest.setShow((Boolean) value);});
		});

		return modelMapper_;
	}

	/*
	 * Builds a prospect need aligned with Offre model
	 */
	public static ProspectNeeds buildNeedsForOffer(final String contractNumber, final Map<String, String> needsMap){
		// Each value is parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException. The keys are copied unchanged and stay unique because they come
		// from a map.
		return ProspectNeeds.builder()
					.contractNumber(contractNumber)
					.needs(needsMap
							.entrySet().stream()
							.collect(Collectors.toMap(Map.Entry::getKey, mapValue -> Integer.valueOf(mapValue.getValue())))
					).build();
	}

	/**
	 * Builds one section holding two subsections, with three and two fields, and prints the
	 * grouped result as a manual check of map.
	 */
	public static void main(String[] args) {
		NeedsModel n = new NeedsModel();
		Section.SubSection ss1 = new Section.SubSection();
		ss1.setType("sante");
		Section.SubSection ss2 = new Section.SubSection();
		ss2.setType("ss2");
		Section.SubSection.Field f1 = new Section.SubSection.Field();
		f1.setLabel("f1");
		f1.setValue("value1");
		Section.SubSection.Field f2 = new Section.SubSection.Field();
		f2.setLabel("f2");
		f2.setValue("value2");
		Section.SubSection.Field f3 = new Section.SubSection.Field();
		f3.setLabel("f3");
		f3.setValue("value3");
		Section.SubSection.Field f22 = new Section.SubSection.Field();
		f22.setLabel("f22");
		f22.setValue("f22");
		Section.SubSection.Field f223 = new Section.SubSection.Field();
		f223.setLabel("f223");
		f223.setValue("f223");
		ss1.setFields(Stream.of(f1,f2,f3).collect(Collectors.toList()));
		ss2.setFields(Stream.of(f22,f223).collect(Collectors.toList()));

		Section s1 = new Section();
		s1.setSubSections(Stream.of(ss1,ss2).collect(Collectors.toList()));
		n.setSections(Stream.of(s1).collect(Collectors.toList()));
		System.out.println(TunnelsMapperUtil.map(n));
	}
}
