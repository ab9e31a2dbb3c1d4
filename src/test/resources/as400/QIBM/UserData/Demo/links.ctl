# action owner ownerAut group groupAut publicAut autl target [reference]
# authorities: two octal digits, data (rwx) then object (exist, mgt, alter)
D QSYS 77 *NONE 0 50 *NONE lib
S QSYS 77 *NONE 0 50 *NONE lib/demo.jar /QIBM/ProdData/Demo/lib/demo.jar
F QSYS 77 *NONE 0 40 *NONE /QIBM/ProdData/Demo/lib/demo.jar
