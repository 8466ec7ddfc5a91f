/*
 * Calls VIdWebService directly against the local back-end that the rule runs. It checks how a
 * voter lookup is parsed into ten fields in order and what the form submissions return, including
 * an empty code once the server has been stopped.
 */
package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VIdWebServiceTest {
	@Rule
	public final VIdTestSupport.StandIn myStandIn = new VIdTestSupport.StandIn();
	private final VIdWebService myWebService = new VIdWebService(VIdTestSupport.getContext());

	@Test
	public void voterStatusGivesTheTenFieldsInOrderOrNoList() {
		// A known id gives response code "1" and its record as ten strings in a fixed order,
		// starting with the id.
		VIdReturnValues aKnown = myWebService.checkStatusForm("VID1002");
		assertEquals("1", aKnown.getResponseCode());
		assertEquals(Arrays.asList("VID1002", "Pending", "Bayo", "Adeyemi", "Market School", "North", "Ward 7", "Hillside",
				"7.3775", "3.9470"), aKnown.getArrayList());

		VIdReturnValues aUnknown = myWebService.checkStatusForm("VID9999");
		// An unknown id gives "0" and an empty list rather than null.
		assertEquals("0", aUnknown.getResponseCode());
		assertTrue(aUnknown.getArrayList().isEmpty());
	}

	@Test
	public void formsAreSubmittedAndGiveNoCodeWhenTheServerIsDown() {
		ArrayList<String> aSupport = new ArrayList<>(Arrays.asList("Bug", "Crash", "It closes", "Ada", "Okafor", "ada@example.com"));
		ArrayList<String> aFeedback = new ArrayList<>(Arrays.asList("ada@example.com", "Thanks", "Lovely stories"));
		// Each list is sent field by field in the order shown: the kept maps show the fifth
		// support entry arrives as lastName and the third feedback entry as description.
		assertEquals("1", myWebService.submitSupportForm(aSupport));
		assertEquals("1", myWebService.submitFeedbackForm(aFeedback));
		assertEquals("Okafor", myStandIn.myServer.myKept.get(0).get("lastName"));
		assertEquals("Lovely stories", myStandIn.myServer.myKept.get(1).get("description"));

		// With the server stopped, both calls give empty text instead of throwing.
		myStandIn.myServer.stop();
		assertEquals("", myWebService.submitSupportForm(aSupport));
		assertEquals("", myWebService.submitFeedbackForm(aFeedback));
	}
}
