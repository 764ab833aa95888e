/*
 * Declares the outgoing notifications of the pad client: stored signature data, cancel and error
 * notices, mobile pairing, readiness, client registration with an asynchronous HTTP response, and
 * a token check.
 */
package de.is2.upad.insigncom;

import de.is2.sign.service.rest.json.JSONStoreSignature;

import java.util.concurrent.Future;

import org.apache.hc.client5.http.async.methods.SimpleHttpResponse;

public interface INotificationSender {

    void sendSignatureData(JSONStoreSignature signaturedata);

    void cancelNotification();

    void errorNotification(String message);

    void unpairmobile();

    void pairmobile();

    void sendReadyNotification();

    Future<SimpleHttpResponse> registerClient(boolean acquiretoken);

    void checkToken();

}
