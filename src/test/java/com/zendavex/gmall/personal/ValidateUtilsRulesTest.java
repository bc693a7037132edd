package com.zendavex.gmall.personal;

import com.zendavex.gmall.module.util.ValidateUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of ValidateUtils as the message centre and the address checks rest on them: empty
 * means null or "" (blanks count as text), a mainland mobile is 11 digits starting with 1, with an
 * optional +86/086/86 prefix.
 */
public class ValidateUtilsRulesTest {

    @Test
    public void emptyMeansNullOrNothingButBlanksAreText() {
        assertTrue(ValidateUtils.isNull(null));
        assertTrue(ValidateUtils.isNull(""));
        assertFalse(ValidateUtils.isNull("  "));
        assertTrue(ValidateUtils.isListEmpty(null));
        assertTrue(ValidateUtils.isListEmpty(new ArrayList<String>()));
        assertFalse(ValidateUtils.isListEmpty(Collections.singletonList("1")));
    }

    @Test
    public void aMobileIsElevenDigitsStartingWithOneWithAnOptionalCountryPrefix() {
        assertTrue(ValidateUtils.isMobile("13900001111"));
        assertTrue(ValidateUtils.isMobile("+8613900001111"));
        assertTrue(ValidateUtils.isMobile("08613900001111"));
        assertFalse(ValidateUtils.isMobile("1390000111"));
        assertFalse(ValidateUtils.isMobile("139000011112"));
        assertFalse(ValidateUtils.isMobile("23900001111"));
        assertFalse(ValidateUtils.isMobile("139 0000 1111"));
        assertFalse(ValidateUtils.isMobile(null));
    }
}
