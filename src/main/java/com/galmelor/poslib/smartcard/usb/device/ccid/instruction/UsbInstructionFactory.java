package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * Here is the place where a CCID command is created.<br>
 * Each created command gets the next sequence number.<br>
 *
 */
public final class UsbInstructionFactory {

    /**
     * The field is public, so other code can replace or clear the shared instance.
     */
    public static UsbInstructionFactory instance;

    /**
     * Every factory method uses this counter as the sequence number and then increments it. After
     * 0x7F it wraps to -128, so sequence numbers repeat every 256 commands. Increments are not
     * atomic, so concurrent callers can receive the same number.
     */
    public byte commandCounter = 0x0;

    /**
     * The lazy creation has no synchronization. Two threads calling at the same time can each
     * create an instance.
     */
    public static UsbInstructionFactory getInstance() {
        if (UsbInstructionFactory.instance == null) {
            UsbInstructionFactory.instance = new UsbInstructionFactory();
        }
        return UsbInstructionFactory.instance;
    }

    /**
     * get the command of PowerOn reader
     *
     * @param slotNumber
     * @return UsbCommand object
     */
    public UsbCommand getIccPowerOnCommand(int slotNumber) {
        return new IccPowerOn(this.commandCounter++, slotNumber);
    }

    /**
     * get the command of PowerOff reader
     *
     * @param slotNumber
     * @return UsbCommand object
     */
    public UsbCommand getIccPowerOffCommand(int slotNumber) {
        return new IccPowerOff(this.commandCounter++, slotNumber);
    }

    /**
     * get the command of SlotStatus
     *
     * @param slotNumber
     * @return UsbCommand object
     */
    public UsbCommand getSlotStatusCommand(int slotNumber) {
        return new GetSlotStatus(this.commandCounter++, slotNumber);
    }

    /**
     * get the command of transfer a given block
     *
     * @param message
     * @param lc
     * @param slotNumber
     * @return UsbCommand object
     */
    public UsbCommand getXfrBlockCommand(byte[] message, byte[] lc,
                                         int slotNumber) {
        return new XfrBlock(this.commandCounter++, message, lc, slotNumber);
    }

    /**
     * get the command of transfer a given block
     *
     * @param message
     * @param slotNumber
     * @return UsbCommand object
     */
    public UsbCommand getXfrBlockCommand(byte[] message, int slotNumber) {
        // This overload uses emptyData, so the two bytes after 0x01 in the header are zero.
        return new XfrBlock(this.commandCounter++, message, XfrBlock.emptyData, slotNumber);
    }

    /**
     * get the command of get parameters
     *
     * @return Command data
     */
    public UsbCommand getParametersCommand() {
        return new GetParameters(this.commandCounter++);
    }

    /**
     * get the command of set parameters
     *
     * @param data
     * @return Command data
     */
    public UsbCommand getSetParametersCommand(byte[] data) {
        return new SetParameters(this.commandCounter++, data);
    }

    /**
     * get the command of escape
     *
     * @param data
     * @return Command data
     */
    public UsbCommand getEscapeCommand(byte[] data, byte slotNumber) {
        // The slot is passed as a byte here, while the other factory methods take an int slot.
        return new Escape(this.commandCounter++, data, slotNumber);
    }

    /**
     * get the command of t0apdu
     *
     * @return Command data
     */
    public UsbCommand getT0ApduCommand() {
        return new T0APDU(this.commandCounter++);
    }

    /**
     * get the command of Generic Instruction
     *
     * @param instruction
     * @return UsbCommand
     */
    public UsbCommand getGenericCommand(byte[] instruction) {
        return new GenericInstruction(this.commandCounter++, instruction);
    }

}
