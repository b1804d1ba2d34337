/*
 * Checks the unit suffixes that each stored unit name gives, and that name lookup is exact.
 */
package com.my.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.my.weatherapp.units.Unit;
import com.my.weatherapp.units.UnitsInfo;

import org.junit.Test;

public class UnitsInfoTest {

    @Test
    public void eachSavedUnitHasItsSuffixesAndOthersHaveNone() {
        UnitsInfo unitsInfo = new UnitsInfo(null);
        String[][] expected = {{"metric", "° C", "m/s", "C"}, {"standard", "° K", "m/s", "K"}, {"imperial", "° F", "m/h", "F"}};
        for (String[] row : expected) {
            Unit unit = unitsInfo.getUnit(row[0]);
            assertEquals(row[1], unit.getTempUnit());
            assertEquals(row[2], unit.getWindSpeedUnit());
            assertEquals(row[3], unit.getDewPointUnit());
        }
        // Lookup is case-sensitive, so "Metric" gives null.
        assertNull(unitsInfo.getUnit("Metric"));
    }
}
