package com.ibm.wizard.platform.aix;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;
import org.junit.jupiter.api.Test;

class AixRegistryServiceImplTest {

    // without the VPD's native library a software object not in the registry is not asked of the VPD
    @Test
    void fallsBackToThePureJavaRegistry() throws Exception {
        Wizard wizard = new Wizard();
        wizard.getServices().setServiceClass("registryService", AixRegistryServiceImpl.class.getName());
        RegistryService registry = (RegistryService) wizard.getServices().getService("registryService");
        assertNull(registry.getSoftwareObject(new SoftwareObjectKey("other", new SoftwareVersion("1.0"))));
    }
}
