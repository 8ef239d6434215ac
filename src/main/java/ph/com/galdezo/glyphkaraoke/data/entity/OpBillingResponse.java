/*
 * Models the billing reply: a Response holding a code, a description, the client reference number,
 * an optional Error and an AmountTransaction with a status and description. A caller reads
 * getResponse() and then inspects its code, error or transaction. Each of those is null when the
 * reply omits it.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

public class OpBillingResponse {
    Response response;

    public OpBillingResponse(Response response) {
        setResponse(response);
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response {
        /**
         * The reply's keys are capitalized. The annotations map them onto lower-camel fields,
         * because Gson matches names case-sensitively and unannotated fields would stay null.
         */
        @SerializedName("ResponseCode")
        String responseCode;
        @SerializedName("ResponseDescription")
        String description;
        /**
         * The reply's ClientReferenceNumber is exposed as getRefCode().
         */
        @SerializedName("ClientReferenceNumber")
        String refCode;
        Error error;
        @SerializedName("amountTransaction")
        AmountTransaction amountTransaction;

        public String getRefCode() {
            return refCode;
        }

        public String getDescription() {
            return description;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public Error getError() {
            return error;
        }

        public AmountTransaction getAmountTransaction() {
            return amountTransaction;
        }
    }

    public static class Error {
        /**
         * error-message and error-description contain hyphens and cannot be Java field names, so
         * these annotations are what fill the fields. error_code is likewise mapped to camel case.
         */
        @SerializedName("error_code")
        String errorCode;
        @SerializedName("error-message")
        String errorMessage;
        @SerializedName("error-description")
        String errorDescription;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    public static class AmountTransaction {
        /**
         * transactionOperationStatus and responseDesc are read into the shorter status and
         * description fields.
         */
        @SerializedName("transactionOperationStatus")
        String status;
        @SerializedName("responseDesc")
        String description;

        public String getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }
    }
}
