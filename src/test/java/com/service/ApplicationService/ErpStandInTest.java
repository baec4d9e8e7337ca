package com.service.ApplicationService;

import erp.ErpStandIn;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The real Spring context, pointed at one ERP stand-in started in-process on a free port.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ErpStandInTest {

    /**
     * Port 0 takes a free port. Being static, one ErpStandIn serves every subclass, so data one
     * test writes is seen by later ones.
     */
    protected static final ErpStandIn ERP = ErpStandIn.start(0);

    @DynamicPropertySource
    static void erp(DynamicPropertyRegistry registry) {
        // Registered before the context starts, these replace the configured ERP addresses.
        registry.add("api.base_url", ERP::baseUrl);
        registry.add("api.soap_url", ERP::soapUrl);
    }
}
