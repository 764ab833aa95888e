/*
 * Declares what a signature pad driver offers: finding and initialising the device, the sign cycle
 * of start, cancel and confirm, and display control such as messages, background image, LEDs,
 * buttons and codes. It also hands out the raw signature data that EncryptionUtil.encryptSignature
 * fetches through getSignatureDataForEnc before encrypting it. Shared file locations under the
 * temp directory and the user home are fixed as constants.
 */
package de.is2.upad.iface;

import de.is2.sign.service.rest.json.JSONEncryptedSignatureData;

import java.io.File;

public interface UPadBridge {

    public void init() throws UPadException;

    public void startSign() throws UPadException;

    public void cancelSign() throws UPadException;

    public void confirmSign() throws UPadException;

    public void clearDisplay() throws UPadException;

    public void sendCancelSign() throws UPadException;

    /**
     * Resolved once when the interface is loaded; the proxy cache file below lives inside this
     * folder, so both follow java.io.tmpdir.
     */
    public static final File UPAD_FOLDER_TEMP = new File(System.getProperty("java.io.tmpdir") + File.separator + ".upad");
    public static final File UPAD_APPLICATION_PROPS = new File(System.getProperty("user.home") + "/.insign-upad/app/application.properties");
    public static final File UPAD_APPLICATION_CACHE = new File(UPAD_FOLDER_TEMP, "insign-upadbridge-proxycache.properties");

    public void setLED_OFF() throws UPadException;

    public void setLED_Green() throws UPadException;

    public void setJarVersionNumber(String jarVersionNumber);

    public void initDevice() throws UPadException;

    public String getVendorName();

    public boolean findDevice();
    
    public boolean isAvailable();

    public boolean isBusy();

    public void setDisconnectListerner(UpadRunnable usbNotifyRunnable);

    public void stop() throws UPadException;

    public void showMessage(String dynamicText) throws UPadException;
    
    public void setBackgroundImage(byte[] upadBackground);

    public boolean showButtons();

    public void showCode(String whichdeviceinfotoshow) throws UPadException;

    public JSONEncryptedSignatureData getSignatureDataForEnc() throws Exception;

}
