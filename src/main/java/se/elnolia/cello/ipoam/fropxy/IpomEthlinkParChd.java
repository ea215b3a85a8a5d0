package se.elnolia.cello.ipoam.fropxy;

/**
 * Parameter-changed indication from the EthLink FRO; it is laid out and numbered as the IP FRO's.
 */
public class IpomEthlinkParChd extends IpomIpFroParChd {
}
