// Part of the stand-in for the maker's servers: ADAS activation and package; as a licence server it refuses every activation.
package stubserver;

final class AdasArea implements Area {
    static final int CODE_REFUSED = 602;
    static final int NOT_ACTIVATED = 600;

    private final StubServer server;

    AdasArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.equals("adas.activate") && !action.equals("adas.package")) {
            return false;
        }
        String serialNo = ex.param("serial_no");
        if (serialNo == null || SoftArea.freeUseEnd(server, serialNo) == null) {
            ex.json(Exchange.answer(SoftArea.SERIAL_UNKNOWN, "serial number not registered", null));
        } else if (action.equals("adas.activate")) {
            ex.json(Exchange.answer(CODE_REFUSED, "activation code not accepted", null));
        } else {
            ex.json(Exchange.answer(NOT_ACTIVATED, "ADAS is not activated for this serial number", null));
        }
        return true;
    }
}
