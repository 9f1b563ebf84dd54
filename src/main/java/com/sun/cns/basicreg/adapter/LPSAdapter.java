/*
 * Builds an "lps" response document after CSMAuth initialisation succeeds. It writes REG_REQUIRED
 * as "false" through CSMAuth and reads it back. When the read-back is non-blank, it stores the
 * request's patchURL entry as the patch source through PatchProAdapter. Failures become fatal
 * XMLError entries: 285 for patch source, 260 for a null or blank read-back, and 330 for failed
 * authentication.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cns.basicreg.util.ResponseBuilder;
import com.sun.cns.basicreg.util.XMLError;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.jdom.Document;

public class LPSAdapter extends Adapter {



    /** Creates a new instance of LPSAdapter */

	public LPSAdapter(Document inDoc) {

		setLogger (Logger.getLogger(LPSAdapter.class.getName()));

		theDocument = inDoc;

		if (theDocument == null) {
            LOG.warning("Constructor doc object is null!!!");
            // A null document is replaced with an empty one so later lookups have a document to
            // read.
            theDocument = new Document();
        }

		LOG.info("");
	}



	/**
	 * using Csmauth lib it will do auth and set urls from lps
	 */
	public Document setURL() {

		Document result = null;

		// This success response is returned unless one of the branches below replaces it with an
		// error document.
		result = ResponseBuilder.buildResponseDocument("", "lps");

		if ( initialzeCSMAuthAdapter() ) {

			CCRAdapter.setValueThroughCSMAuth( CCRAdapter.REG_REQUIRED, "false" );
			// A null read-back, which runCMD returns when its reflective call fails, or a blank
			// one selects the 260 error branch.
			String regRequired =  CCRAdapter.getValueThroughCSMAuth(CCRAdapter.REG_REQUIRED);

			if (regRequired != null && !(regRequired.trim().equals(""))) {

				// Sets the patch pro patch source
				boolean success = true;
				PatchProAdapter patchProAdapter = new PatchProAdapter();
				// The patch source value is the entry found under "patchURL" in the request
				// document.
				success = patchProAdapter.setPatchPro(
				CCRAdapter.PATCHPRO_PATCH_SOURCE,
				findEntry("patchURL"));


				if(!success) {

					XMLError error = new XMLError("Exception in patchpro", "system", "285", "F");
					ArrayList errorList = new ArrayList();
					errorList.add(error);

					result = ResponseBuilder.buildResponseDocument(errorList, "patchpro");

				}

			} else {

				XMLError error = new XMLError("Exception in setting LPS", "system", "260", "F");
				ArrayList errorList = new ArrayList();
				errorList.add(error);

				result = ResponseBuilder.buildResponseDocument(errorList, "lps");

			}
		} else {

			// A failed CSMAuth login gives error 330, as the asset adapter reports it.
			XMLError error = new XMLError("CSMAuth authentication failed", "user", "330", "F");
			ArrayList errorList = new ArrayList();
			errorList.add(error);

			result = ResponseBuilder.buildResponseDocument(errorList, "lps");
		}

		return result;
	}
}
