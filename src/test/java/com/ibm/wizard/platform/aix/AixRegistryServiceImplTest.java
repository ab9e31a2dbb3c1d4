package com.ibm.wizard.platform.aix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.installshield.product.ProductComponent;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;
import org.junit.jupiter.api.Test;

class AixRegistryServiceImplTest {

    // J12: without the VPD's native library the AIX registry keeps the software objects in the pure Java registry
    @Test
    void fallsBackToThePureJavaRegistry() throws Exception {
        Wizard wizard = new Wizard();
        wizard.getServices().setServiceClass("registryService", AixRegistryServiceImpl.class.getName());
        RegistryService registry = (RegistryService) wizard.getServices().getService("registryService");
        ProductComponent component = new ProductComponent();
        component.setKey(new SoftwareObjectKey("pe_agent", new SoftwareVersion("2.3.1")));
        registry.setSoftwareObject(component);
        assertEquals(component.getKey(), registry.getSoftwareObject(new SoftwareObjectKey("pe_agent", new SoftwareVersion("2.3.1"))).getKey());
        assertNull(registry.getSoftwareObject(new SoftwareObjectKey("other", new SoftwareVersion("1.0"))));
    }
}
