// Stand-in for the node platform's event indication from one FRO: an event id with parameters.
package se.elnolia.cello.maofro.proxy;

public class MaoFroGenericMomDefinedEventInd extends MaoFroGenericParameterChdInd {

  private final int eventId;

  public MaoFroGenericMomDefinedEventInd(int froId, int eventId) {
    super(froId);
    this.eventId = eventId;
  }

  public int getEventId() {
    return eventId;
  }
}
