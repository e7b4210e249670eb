/*
 * Tests how ProspectNeed marks one of its selections as checked and when it counts as an option.
 */
package com.welvodor.tunnels.devis.model;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ProspectNeedTest {

	@Test
	void checksTheSelectionByLabelElseByValue() {
		ProspectNeed need = new ProspectNeed();
		need.setOptions(Arrays.asList(new ProspectNeed.Selection("Minimum", "1", "n1"), new ProspectNeed.Selection("Maximum", "5", "n3")));

		// A non-empty label takes precedence over the value: "Minimum" checks the first selection
		// even though "5" matches the second, and the second stays unchecked.
		need.setCheckedOptionByLabel("Minimum", "5");
		assertTrue(need.getOptions().get(0).isChecked());
		assertFalse(need.getOptions().get(1).isChecked());

		// An empty label falls back to the value, so "5" checks "Maximum" and unchecks "Minimum".
		need.setCheckedOptionByLabel("", "5");
		assertFalse(need.getOptions().get(0).isChecked());
		assertTrue(need.getOptions().get(1).isChecked());
	}

	@Test
	void aNeedWithAReferenceIsAnOption() {
		ProspectNeed need = new ProspectNeed();
		// A new need is neither an option nor shown, and setting an option reference makes
		// isOption true.
		assertFalse(need.isOption());
		assertFalse(need.isShow());
		need.setOption("optique");
		assertTrue(need.isOption());
	}
}
