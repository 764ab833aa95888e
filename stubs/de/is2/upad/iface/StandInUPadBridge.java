/*
 * Stand-in for a signature pad device, which is not available here: the
 * device calls do nothing; it hands on the data of the client it was made for.
 */
package de.is2.upad.iface;

import de.is2.sign.service.rest.json.JSONEncryptedSignatureData;

/**
 * A signature pad bridge without a device.
 */
public class StandInUPadBridge implements UPadBridge {

    private final String clientid;

    private final String location;

    /**
     * @param clientid id of the client the signatures come from
     * @param location where the signatures are made
     */
    public StandInUPadBridge(String clientid, String location) {
        this.clientid = clientid;
        this.location = location;
    }

    @Override
    public void init() {
    }

    @Override
    public void startSign() {
    }

    @Override
    public void cancelSign() {
    }

    @Override
    public void confirmSign() {
    }

    @Override
    public void clearDisplay() {
    }

    @Override
    public void sendCancelSign() {
    }

    @Override
    public void setLED_OFF() {
    }

    @Override
    public void setLED_Green() {
    }

    @Override
    public void setJarVersionNumber(String jarVersionNumber) {
    }

    @Override
    public void initDevice() {
    }

    @Override
    public String getVendorName() {
        return "stand-in";
    }

    @Override
    public boolean findDevice() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void setDisconnectListerner(UpadRunnable usbNotifyRunnable) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void showMessage(String dynamicText) {
    }

    @Override
    public void setBackgroundImage(byte[] upadBackground) {
    }

    @Override
    public boolean showButtons() {
        return false;
    }

    @Override
    public void showCode(String whichdeviceinfotoshow) {
    }

    @Override
    public JSONEncryptedSignatureData getSignatureDataForEnc() {
        final JSONEncryptedSignatureData data = new JSONEncryptedSignatureData();
        data.setClientid(clientid);
        data.setClientplatform(getVendorName());
        data.setLocation(location);
        return data;
    }
}
