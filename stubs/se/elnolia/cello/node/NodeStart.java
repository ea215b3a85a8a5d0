// The start: plays the part of the node platform that loads this layer, on the stand-ins in
// stubs/. It builds the MO tree, starts the two FRO processes and runs a few jobs of each MO and
// proxy, printing what comes back.
package se.elnolia.cello.node;

import java.util.Arrays;

import se.elnolia.cello.equipment.MediumAccessUnitMo;
import se.elnolia.cello.equipment.SlotMo;
import se.elnolia.cello.fro.DhcprFroProcess;
import se.elnolia.cello.fro.EthLinkFroProcess;
import se.elnolia.cello.fro.EthernetLinkFro;
import se.elnolia.cello.fro.RoutingTableFro;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.ipoam.EthernetLinkMoImpl;
import se.elnolia.cello.ipoam.IpMoImpl;
import se.elnolia.cello.ipoam.IpRoutingTableMoImpl;
import se.elnolia.cello.ipoam.fropxy.OsaDhcprFroGetAttributeRsp;
import se.elnolia.cello.ipoam.fropxy.OsaDhcprFroMgmntProxy;
import se.elnolia.cello.ipoam.fropxy.OsaEthLinkMgmntProxy;
import se.elnolia.cello.ipoam.fropxy.OsaEthlinkEventInd;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.transaction.Coordinator;

public class NodeStart {

  public static void main(String[] args) throws Exception {
    Coordinator tx = new Coordinator();
    ManagedObject root = new ManagedObject(null, "ManagedElement", "1");
    IpMoImpl ip = new IpMoImpl(root, "1", tx);
    new SlotMo(root, "1", 1, tx);
    new MediumAccessUnitMo(root, "1", 1);
    new MediumAccessUnitMo(root, "2", 2);
    MaoFroIndicationHandler indications = new MaoFroIndicationHandler();

    EthernetLinkMoImpl link = new EthernetLinkMoImpl(ip,
        new AttrList().add("interfaceName", "le1"), "1", tx, new EthernetLinkFro(1, 2),
        indications);
    link.actionAssignAllIpAddresses("10.1.1.5", "255.255.255.0", "10.1.1.255", tx);
    ip.setAttribute("nodeInterfaceName", "le1", tx);
    String[] names = {"ipAddress", "subnetMask", "broadcastAddress", "activeMau" };
    System.out.println(link + " " + Arrays.toString(names) + " = "
        + Arrays.toString(link.getAttributes(names, tx)));
    System.out.println("availableMaus = "
        + Arrays.toString((Object[]) link.getAttribute("availableMaus", tx)));
    indications.parameterChanged(new MaoFroGenericParameterChdInd(link.getFroId(tx))
        .add(1, new SignedIntParameter("mtuSize", 1400)));

    IpRoutingTableMoImpl table = IpRoutingTableMoImpl.create(ip, "1",
        new RoutingTableFro("le1", "10.1.1.5", 24), tx);
    table.actionAddStaticRoute("192.168.5.0", "255.255.255.0", "10.1.1.1", 3, false, tx);
    System.out.println("Routes:\n" + table.actionListRoutes(tx));
    System.out.println("Deletable static routes: "
        + Arrays.toString(table.getIndexOfDeletableStaticRoutes(tx)));

    OseNameServer.register(new DhcprFroProcess());
    EthLinkFroProcess ethLinkFro = new EthLinkFroProcess();
    OseNameServer.register(ethLinkFro);

    OsaDhcprFroMgmntProxy dhcpr = OsaDhcprFroMgmntProxy.instance();
    dhcpr.subscribeService();
    System.out.println("DHCPR set enable 1, hop threshold 4: " + dhcpr.getResultMsg(
        dhcpr.sendDhcprFroSetAttributeReq(1, new long[] {0, 1, 1, 4 }).getResult()));
    OsaDhcprFroGetAttributeRsp get = dhcpr.sendDhcprFroGetAttributeReq(2, new long[] {0, 1 });
    System.out.println("DHCPR get: " + dhcpr.getResultMsg(get.getResult()) + ", enable "
        + get.getEnable() + ", hop threshold " + get.getHopTreshold());

    OsaEthLinkMgmntProxy ethLink = OsaEthLinkMgmntProxy.instance();
    ethLink.subscribeService();
    ethLink.addSubscription(signal -> System.out.println("EthLink event "
        + ((OsaEthlinkEventInd) signal).getEventId() + " on interface "
        + ((OsaEthlinkEventInd) signal).getNeIfId()));
    System.out.println("EthLink create: " + ethLink.getResultMsg(
        (int) ethLink.sendEthLinkCreateReq(7, 1, 2, 1, 1, 0, 100, 1518).getResult()));
    ethLink.sendIpLinkSetAttributeReq(7, 1, new int[] {3, 25 });
    System.out.println("EthLink get of tag 3: " + Arrays.toString(
        ethLink.sendIpLinkGetAttributeReq(7, 1, new int[] {3 }).getValues()));
    ethLinkFro.raiseEvent(7, 2);
    System.out.println("EthLink delete: " + ethLink.getResultMsg(
        (int) ethLink.sendEthDeleteReq(7, 1).getResult()));
  }
}
