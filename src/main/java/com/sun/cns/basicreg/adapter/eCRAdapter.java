/*
 * Talks to the user information web service for one login check and one account registration. Both
 * build their reply as a BasicReg XML document through ResponseBuilder. Input values come from
 * findEntry lookups keyed by field name, and the endpoint comes from ENDPOINT after reLoadURL. The
 * token from the latest validate or registerUser call is kept in a static field shared by all
 * instances. Each failure becomes a single XMLError with severity F: a null token, a duplicate
 * account, or an exception. Exceptions are classified by probing connectivity in a fixed order.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cc.platform.user.UserServiceClient;
import com.sun.cc.platform.user.UserServiceClientFactory;
import com.sun.cns.basicreg.BasicReg;
import com.sun.cns.basicreg.advertisement.SystemAdvertisement;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.util.ResponseBuilder;
import com.sun.cns.basicreg.util.XMLError;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.jdom.Document;

/**
 * <p/>
 * The basicreg eCRAdapter class.
 * <p/>
 * This class encapsulates all access and authentication methods
 * in support of eCR services.
 */
public class eCRAdapter extends Adapter {

    /**
     * Static, so each call to authenticateUser or registerUser, from any instance, overwrites the
     * value seen by all others.
     */
    private static String token = null;

    /**
     * default constructor, sets up the endpoint only
     */
    public eCRAdapter() {
        super();
        setInitialURL("https://registration.example/UserInformationService/UserInformationService");
        // Called after setInitialURL, so the endpoint logged is whatever ENDPOINT holds once the
        // user.url lookup has run.
        reLoadURL("user.url");
        LOG.info("Using eCRAdapter endpoint := " + ENDPOINT);
    }

    /**
     * standard constructor
     *
     * @param inDoc the document to process
     */
    public eCRAdapter(Document inDoc) {

        super();

        // Unlike the default constructor, this one also sets its own logger, reloads proxy
        // settings and keeps a request document.
        setLogger(Logger.getLogger(eCRAdapter.class.getName()));
        setInitialURL("https://registration.example/UserInformationService/UserInformationService");
        reLoadURL("user.url");

    // Proxy settings are reloaded only here; the no-argument constructor does not call this.
    reLoadProxyFromCCR();

	theDocument = inDoc;

	// JDOM - set doc to empty object if null
	if (theDocument == null) {
	    LOG.warning("Constructor doc object is null!!!");
	    theDocument = new Document();
	}

	LOG.info("Using eCRAdapter endpoint := " + ENDPOINT);

    }

    /**
     * authenticateUser() method to validate the stored user credentials.
     */
    public static Document authenticateUser() {

        String username = "";
        String password = "";
	// Both credentials are looked up by key through findEntry before delegating to the
	// two-argument form.
	return authenticateUser( findEntry("username"), findEntry("password") ) ;
    }

    /**
     * Each path returns a BasicReg document of type "user". A non-null token comes back as CDATA.
     * A null token gives error 102. An exception gives 230, 235 or 245, depending on the
     * connectivity checks.
     */
    public static Document authenticateUser( String username, String password) {

	Document result = null;

	try {
	    // A fresh client is obtained on every call, with System.out passed as the second argument;
	    // registerUser passes null there instead.
	    UserServiceClient client = UserServiceClientFactory
				       .getInstance()
				       .getClient(ENDPOINT , System.out);
            long start_time = System.currentTimeMillis();
	    token = client.validate(username, password);
	    LOG.info("UserMgmt authenticateUser call took : "+ (System.currentTimeMillis() - start_time) + " ms.");
	    if (token != null) {
		LOG.info("user is authenticated") ;

		result = ResponseBuilder
			     .buildResponseDocument(token, "user");
	    } else {
		XMLError error = null;

		error = new XMLError(
			 "authentication failed",
			 "system",
			 "102",
			 "F");

		LOG.severe("invalid username or password");

		ArrayList errorList = new ArrayList();
		errorList.add(error);
		result = ResponseBuilder.buildResponseDocument(errorList, "user");
	    }
	}
	catch (Exception e) {
	    // Deconstruct exception here and send details
	    // back to respond with error
	    XMLError error = null;

	   // Checked in order: if connectToSun() is true the code is 230, else a configured proxy
	   // gives 235, else 245. For example, no direct connection with a proxy set yields 235.
	   if (connectToSun())
	   {
		   LOG.severe("Exception in web service communication");
            	   error = new XMLError(
             		     "Exception in web service communication",
            		     "system",
            		     "230",
            		     "F");

	   }
	   else if(isProxyEnabled() )
	   {
		   LOG.severe("Exception in proxy communication");
            	   error = new XMLError(
             		     "Exception in proxy communication",
            		     "system",
            		     "235",
            		     "F");
	   }
	   else
	   {
		   LOG.severe("Exception in internet communication");
            	   error = new XMLError(
             		     "Exception in internet communication",
            		     "system",
            		     "245",
            		     "F");

	   }

	    ArrayList errorList = new ArrayList();
	    errorList.add(error);
	    result = ResponseBuilder.buildResponseDocument(errorList, "user");

	    // Logging happens after the error response is built, so the caller's reply does not depend
	    // on the logging succeeding.
	    LOG.severe(e.toString());
	    LOG.severe(CommonUtil.getStackTrace(e));
	}
	return (result);
    }

    /**
     * registerUser() method to support registering of users
     *
     * @return Document  the response message to be sent back
     */
    public Document registerUser() {

	// Sends every registration field to the user service and wraps the token, or an error, in a
	// response. Codes: 105 for a null token, 106 for a duplicate account, 230/235/245 for other
	// exceptions.
	Document result = null;

	// Create the agent information and add to user info
	SystemAdvertisement sysAdv = BasicReg.getSystemAdvertisement();

	try {
	    UserServiceClient client = UserServiceClientFactory
				       .getInstance()
				       .getClient(ENDPOINT, null);
            long start_time = System.currentTimeMillis();
	    // Country and language pass through their code lookups first. contactselect becomes true
	    // only for the text "true" in any letter case; null or any other value gives false. The
	    // agent UUID comes from the system advertisement.
	    token = client.registerUser(findEntry("username"),
				     findEntry("password"),
				     findEntry("firstname"),
				     findEntry("lastname"),
				     findEntry("companyname"),
				     findEntry("address1"),
				     findEntry("address2"),
				     findEntry("address3"),
				     findEntry("city"),
				     findEntry("state"),
				     findEntry("zipcode"),
				     findCountryCodeEntry(
					     findEntry("country")),
				     findEntry("phonenumber"),
				     findEntry("email"),
				     findLanguageCodeEntry(
					     findEntry("language")),
				     findEntry("jobtitle"),
				     new Boolean(findEntry("contactselect")),
				     true,
				     true,
				     sysAdv.getAgentUuid()
				     );
	    LOG.info("UserMgmt registerUser call took : "+ (System.currentTimeMillis() - start_time) + " ms.");
	    if (token != null) {
		LOG.info("token returned") ;

		result = ResponseBuilder
			     .buildResponseDocument(token, "user");
	    } else {
		XMLError error = null;

		error = new XMLError(
			 "account creation failure",
			 "system",
			 "105",
			 "F");

		LOG.severe("account creation failure");

		ArrayList errorList = new ArrayList();
		errorList.add(error);
		result = ResponseBuilder.buildResponseDocument(errorList, "user");
	    }
	}
	catch (com.sun.cc.platform.user.DuplicateAccountException dae) {
	    XMLError error = null ;

	    error = new XMLError(
		 "duplicate account failure",
		 "system",
		 "106",
		 "F") ;


        LOG.severe("duplicate account failure");

	    ArrayList errorList = new ArrayList();
	    errorList.add(error);
	    result = ResponseBuilder.buildResponseDocument(errorList, "user");

	    LOG.severe(CommonUtil.getStackTrace(dae));

	} catch (Exception e) {
	    // Deconstruct exception here and send details
	    // back to respond with error
	    XMLError error = null;

	   // Same connectivity order as in authenticateUser, but code 230 reads "user service" here
	   // rather than "web service".
	   if (connectToSun())
	   {
		   LOG.severe("Exception in user service communication");
            	   error = new XMLError(
             		     "Exception in user service communication",
            		     "system",
            		     "230",
            		     "F");

	   } else if(isProxyEnabled() )
	   {
		   LOG.severe("Exception in proxy communication");

            	   error = new XMLError(
             		     "Exception in proxy communication",
            		     "system",
            		     "235",
            		     "F");
	   }
	   else
	   {
		   LOG.severe("Exception in internet communication");
            	   error = new XMLError(
             		     "Exception in internet communication",
            		     "system",
            		     "245",
            		     "F");

           }


	    ArrayList errorList = new ArrayList();
	    errorList.add(error);
	    result = ResponseBuilder.buildResponseDocument(errorList, "user");

	    LOG.severe(e.toString());
	    LOG.severe(CommonUtil.getStackTrace(e));
	}
	return (result);
    }

}
