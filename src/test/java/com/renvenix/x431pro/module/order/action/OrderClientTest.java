/*
 * Exercises OrderClient's renewal-order flow against a new stub server for each test. The server's
 * writable data goes in a per-test temporary folder, so each test starts with no orders. The main
 * test follows one order through product lookup, creation, listing, payment requests, status
 * queries, a refused billing request, cancellation and a fresh creation. The second test checks
 * that an unknown serial or order number gets an error code instead of data.
 */
package com.renvenix.x431pro.module.order.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.module.order.bean.OrderListResponse;
import com.renvenix.x431pro.module.order.bean.OrderResponse;
import com.renvenix.x431pro.module.order.bean.PayUrlResponse;
import com.renvenix.x431pro.module.order.bean.ProductInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderClientTest {
    private static final String SERIAL = "982690424201";
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    private OrderClient client;

    @Before
    public void setUp() throws Exception {
        // The server is built on the stubs/server folder and the rule's temporary root and started
        // before its base URL is published. The client made below is then created with that
        // property already set.
        server = new StubServer(0, new File("stubs/server"), data.getRoot()).start();
        System.setProperty(StubServer.BASE_PROPERTY, server.base());
        Context context = RuntimeEnvironment.getApplication();
        client = new OrderClient(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void renewalOrderIsMadeOnceAndItsQrCodesLeaveItUnpaid() throws Exception {
        ProductInfo product = client.getProductInfo(SERIAL);
        assertEquals(0, product.getCode());
        assertEquals(12, product.getPromonthnum());
        assertFalse(product.getSoftinfoList().isEmpty());

        OrderCreateResponse order = client.createOrder(SERIAL);
        assertEquals(0, order.getCode());
        // A second order for the same serial while the first is still open is refused with 404.
        assertEquals(404, client.createOrder(SERIAL).getCode());
        OrderListResponse list = client.queryOrderList("1", SERIAL);
        assertEquals(1, list.getOrderList().size());
        OrderDetail unpaid = list.getOrderList().get(0);
        assertEquals(order.getOrdersn(), unpaid.getOrdersn());
        // A new order is listed with status 0, and the later queries still expect 0 while it is
        // unpaid.
        assertEquals(0, unpaid.getStatus());

        OrderResponse alipay = OrderClient.getAliPayOrder(order.getOrdersn());
        assertEquals(0, alipay.getCode());
        assertNotNull(alipay.getResultdata().getQrcode());
        PayUrlResponse wechat = OrderClient.getWechatPayUrl(order.getOrdersn());
        // Requesting the WeChat pay URL yields an out-trade number, and the order found by it is
        // still status 0. Fetching QR codes or pay URLs does not mark the order paid.
        assertEquals(0, client.queryOrderByOutTradeNo(wechat.getResultdata().getOutTradeNo()).getUserOrderDTO().getStatus());
        assertEquals(0, client.queryOrder(order.getOrdersn()).getUserOrderDTO().getStatus());
        // Billing information for the unpaid order is refused with code 1004025.
        assertEquals(1004025, client.setNormalBillInfo(SERIAL, 0, "A", "B", order.getOrdersn(), "").getCode());

        assertEquals(0, client.cancelOrder(unpaid.getOrderid()).getCode());
        // After cancellation the listed order shows status 2, and a new order for the serial is
        // accepted again.
        assertEquals(2, client.queryOrderList("1", SERIAL).getOrderList().get(0).getStatus());
        assertTrue(client.createOrder(SERIAL).getCode() == 0);
    }

    @Test
    public void unknownSerialGetsNoProductNorOrder() throws Exception {
        // An unknown serial is refused with 405 for both product info and order creation, while an
        // unknown order number for Alipay gets 789.
        assertEquals(405, client.getProductInfo("000").getCode());
        assertEquals(405, client.createOrder("000").getCode());
        assertEquals(789, OrderClient.getAliPayOrder("nope").getCode());
    }
}
