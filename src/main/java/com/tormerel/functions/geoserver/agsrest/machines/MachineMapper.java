/*
 * Copies each admin directory machine bean into a MachineInfo, keeping list order and size.
 */
package com.tormerel.functions.geoserver.agsrest.machines;

import com.tormerel.comm.beans.ssc.Type_Admin_Directory_Machine;

import java.util.List;
import java.util.stream.Collectors;

public class MachineMapper {
    private MachineMapper() {
    }

    public static List<MachineInfo> toMachines(List<Type_Admin_Directory_Machine> machineList) {
        return machineList.stream().map(MachineMapper::toMachine).collect(Collectors.toList());
    }

    private static MachineInfo toMachine(Type_Admin_Directory_Machine m) {
        MachineInfo info = new MachineInfo();
        info.setMachineName(m.getMachineName());
        info.setPlatform(m.getPlatform());
        // intValue unboxes the heap size, so a null value throws NullPointerException and ends the
        // whole list mapping.
        info.setSocMaxHeapSize(m.getSocMaxHeapSize().intValue());
        return info;
    }
}
