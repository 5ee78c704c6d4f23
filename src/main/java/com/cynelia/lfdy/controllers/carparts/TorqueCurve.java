/*
 * Holds an engine's torque-versus-RPM table, kept in ascending RPM order, and tracks the entry
 * with peak torque. Car models fill it through setEngine. getTorque then answers any RPM by linear
 * interpolation between the two neighbouring entries. The min and max getters read the first and
 * last entries, so they need at least one entry.
 */
package com.cynelia.lfdy.controllers.carparts;

import com.cynelia.lfdy.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TorqueCurve
{
	/**
	 * Holds the first entry with strictly the highest torque; a later tie does not replace it. It
	 * stays null until addEntry is called.
	 */
	private TorqueEntry highestEntry = null;

    private final ArrayList<TorqueEntry>	entries	= new ArrayList<TorqueEntry>();
    public float maxRPM;
    public float maxRadsPerSec;
    public float minRadsPerSec;
	public void addEntry(float RPM, float torque)
	{
		TorqueEntry newEntry = new TorqueEntry(RPM, torque);

		entries.add(newEntry);

		if(highestEntry == null || torque > highestEntry.get_torque())
		{
			highestEntry = newEntry;
		}
		// The list is re-sorted on every add, so getTorque and the min/max getters can rely on
		// ascending RPM whatever order the entries are added in.
		Collections.sort(entries, new Comparator<TorqueEntry>()
		{
			@Override
			public int compare(TorqueEntry e1, TorqueEntry e2)
			{
				return (int) (e1.get_rpm() - e2.get_rpm());
			}
		});
	}

	public float getIdealRPM()
	{
		return this.highestEntry.get_rpm();
	}

	/**
	 * Stops at the first entry whose RPM is at or above atRPM. Below the first entry the first
	 * torque is returned flat, and above every entry 0 is returned. With the Fiesta curve, 4500
	 * lands between 4000 (670) and 5000 (740), giving 670 + 70 * 0.5 = 705.
	 */
	public float getTorque(float atRPM)
	{
		float returnVal = 0.0f;
		for (int i = 0; i < entries.size(); i++)
		{
			if (atRPM > entries.get(i).get_rpm())
				continue;
			if(i == 0)
			{
				returnVal = entries.get(i).get_torque();
			}
			else if(i == entries.size() -1)
			{
				returnVal =	interpolateTorque(atRPM, entries.get(i-1),entries.get(i));
			}
			else
			{
				returnVal =	interpolateTorque(atRPM,entries.get(i-1),entries.get(i));
			}
			break;
		}

		return returnVal;
	}

	private float interpolateTorque(float rpm, TorqueEntry lower, TorqueEntry higher)
	{
		return lower.get_torque() + (higher.get_torque() - lower.get_torque() ) *
                        				((rpm - lower.get_rpm() )/(higher.get_rpm() - lower.get_rpm()));
	}

	/**
	 * Obtem o mínimo RPM disponível
	 * */
	public float getMinRPM()
	{
		// ArrayList.get throws if no entry has been added yet.
		return entries.get(0).get_rpm();
	}
	
	/**
	 * Obtem o máximo RPM disponível
	 * */
	public float getMaxRPM()
	{
		return entries.get(entries.size()-1).get_rpm();
	}

    public float getMinRadsPerSec()
    {
        return UnitConverter.RPM_to_radsPerSec(entries.get(0).get_rpm());
    }

    public float getMaxRadsPerSec()
    {
        return UnitConverter.RPM_to_radsPerSec(entries.get(entries.size()-1).get_rpm());
    }
}
