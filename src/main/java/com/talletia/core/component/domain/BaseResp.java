/*
 * Wraps a reply in a Response that adds a typed data payload to CommonResp; toString reports its
 * status and result.
 */
package com.talletia.core.component.domain;

public class BaseResp<D extends BaseData> {
    private Response<D> response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "status:" + response.getStatus() + "\nresult:" + response.getResult();
    }

    /**
     * Non-static inner class, so each instance needs an enclosing BaseResp.
     */
    public class Response<D extends BaseData> extends CommonResp {
        D data;

        public D getData() {
            return data;
        }

        public void setData(D data) {
            this.data = data;

        }
    }

}
